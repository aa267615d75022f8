/*
 * Appends a StickerCategory built from key, title and image to items. A null list throws at the
 * check before anything is added.
 */
package callbacks;

import kotlin.jvm.internal.Intrinsics;

import appdata.StickerCategory;

import java.util.List;

public final class CategoryListHelper {
    public static void addItem(List items, String key, String title, String image) {
        Intrinsics.checkNotNull(items);
        items.add(new StickerCategory(
                key,
                title,
                image
        ));
    }
}
