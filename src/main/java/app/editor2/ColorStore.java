/*
 * Holds one app-wide list of StickerOptions colors in a static field; the list starts empty.
 */
package app.editor2;

import java.util.ArrayList;

public class ColorStore {
    public static ArrayList<StickerOptions> colors = new ArrayList<>();
}
