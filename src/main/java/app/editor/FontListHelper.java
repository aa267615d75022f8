/*
 * Appends a FontItem built from a font resource id and its display text to the given list, and
 * throws if the list is null.
 */
package app.editor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FontListHelper {
    public static void addItem(ArrayList $this$addItem, int fontResId, String text) {
        Intrinsics.checkNotNull($this$addItem);
        $this$addItem.add(new FontItem(fontResId, text));
    }
}
