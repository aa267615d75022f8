package appdata;

/**
 * One sticker of the picker grid: an asset path shown as its own thumbnail, with a flag for the
 * animation badge.
 */
public class StickerItem {
    public String path;
    public String thumbnail;
    public boolean hasAnimation;

    public StickerItem(String path, boolean hasAnimation) {
        this.path = path;
        this.thumbnail = path;
        this.hasAnimation = hasAnimation;
    }

    public String getImagePath() {
        return path;
    }
}
