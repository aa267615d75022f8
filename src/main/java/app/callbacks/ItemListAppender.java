/*
 * Wraps a key, a title and an image in a new StickerCategory and appends it to the given list.
 */
package app.callbacks;

import appdata.StickerCategory;

import java.util.List;

public final class ItemListAppender {
    public static void addItem(String key, String title, String image, List items) {
        items.add(new StickerCategory(
                key,
                title,
                image
        ));
    }
}
