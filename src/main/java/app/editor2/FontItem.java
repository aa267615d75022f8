package app.editor2;

/**
 * Pairs a display name with the font resource id the typeface is loaded from.
 */
public class FontItem {
    public String fontName;
    public int fontIndex;

    public FontItem(int fontIndex, String fontName) {
        this.fontIndex = fontIndex;
        this.fontName = fontName;
    }
}
