package app.editor2;

/**
 * Pairs a display name with the index FontLoader uses to load the typeface.
 */
public class FontItem {
    public String fontName;
    public int fontIndex;

    public FontItem(int fontIndex, String fontName) {
        this.fontIndex = fontIndex;
        this.fontName = fontName;
    }
}
