package app.editor;

/**
 * One tile of the picture editor's background strip. resId is what a tap applies, imageUrl the
 * thumbnail shown, and isImage tells an image tile from the colour tile.
 */
public class BackgroundItem {
    public int resId;
    public String name;
    public boolean isImage;
    public int imageUrl;

    public BackgroundItem(int resId, String name, boolean isImage, int imageUrl) {
        this.resId = resId;
        this.name = name;
        this.isImage = isImage;
        this.imageUrl = imageUrl;
    }
}
