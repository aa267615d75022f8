/*
 * Wraps a string in an ImageItem and appends it to the caller's list.
 */
package app.callbacks;

import appdata.ImageItem;

import java.util.List;

public final class ItemListHelper
{
    public static void addItem(String string, List list) {
        list.add(new ImageItem(string));
    }
}
