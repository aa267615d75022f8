/*
 * A frame entry that keeps only its integer id.
 */
package app.editor;

public class FrameItem {
    public int id;

    public FrameItem(Boolean type, int id, Boolean isAsset) {
        this.id = id;
    }
}
