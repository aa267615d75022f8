/*
 * Holds the rounded text-alpha and background-alpha slider values that SliderLabelFormatter
 * writes, plus the sticker they apply to.
 */
package app.editor2;

public class TextStyleEntry {
    public int backgroundAlpha;
    public StickerView target;
    public int textAlpha;

    public TextStyleEntry(int textAlpha, int backgroundAlpha, int unusedFirst, int unusedSecond, StickerView target) {
        this.textAlpha = textAlpha;
        this.backgroundAlpha = backgroundAlpha;
        this.target = target;
    }
}
