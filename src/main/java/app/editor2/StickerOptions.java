/*
 * Carries a single int value set at construction.
 */
package app.editor2;

public class StickerOptions {
    public int value;

    public StickerOptions(Boolean flag, int value, Boolean otherFlag) {
        this.value = value;
    }
}
