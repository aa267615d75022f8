package appdata;

/**
 * One tile of the frame strip: an asset path shown as its own thumbnail, with a flag for the
 * animation badge.
 */
public class FrameItem {
    public String path;
    public String thumbnail;
    public boolean hasAnimation;

    public FrameItem(String path, boolean hasAnimation) {
        this.path = path;
        this.thumbnail = path;
        this.hasAnimation = hasAnimation;
    }

    public String getImagePath() {
        return path;
    }
}
