/*
 * Pairs a clip-art view with start and end integers as one overlay slot.
 */
package app.editor;

public class ViewSlot {
    public int start, end;
    public ClipArtView view;

    public ViewSlot(final int start, final int end, final ClipArtView view) {
        this.start = start;
        this.end = end;
        this.view = view;
    }
}
