/*
 * Pairs a text clip-art item with start and end integers as one slot.
 */
package app.editor;

public class SlotData {
    public int start, end;
    public ClipArtTextView item;

    public SlotData(final int start, final int end, final int tagCounter, final int index, final ClipArtTextView item) {
        this.start = start;
        this.end = end;
        this.item = item;
    }

    
}
