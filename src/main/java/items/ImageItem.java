package items;

/**
 * One image of a background or sticker package.
 */
public class ImageItem {
    public String path;
}
