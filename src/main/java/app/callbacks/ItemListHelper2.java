package app.callbacks;

import ads.util.p9_2;

import appdata.StickerCategory;

import java.util.List;

public final class ItemListHelper2 {
    public static void addItem(List items, String key, String title, String image) {
        p9_2.d(items);
        items.add(new StickerCategory(
                key,
                title,
                image
        ));
    }
}
