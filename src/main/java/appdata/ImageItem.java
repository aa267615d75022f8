package appdata;

/**
 * A grid entry known by its name.
 */
public class ImageItem {
    public String name;

    public ImageItem(String name) {
        this.name = name;
    }
}
