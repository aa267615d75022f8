/*
 * Pairs a font resource id with the sample text shown for it.
 */
package app.editor;

public class FontItem {
    public int fontResId;
    public String text;
    public FontItem(int fontResId,String text) {
        this.fontResId = fontResId;
        this.text = text;
    }
}
