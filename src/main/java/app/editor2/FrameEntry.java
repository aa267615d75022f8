/*
 * Plain holder pairing a frame's StickerView2 with two ints, position and order; FrameSelector
 * reads only frameView.
 */
package app.editor2;

public class FrameEntry {
    public StickerView2 frameView;
    public int order;
    public int position;

    public FrameEntry(int position, int order, StickerView2 frameView) {
        this.position = position;
        this.order = order;
        this.frameView = frameView;
    }
}
