package u4;

/**
 * A font of the add-text screen: its display name and its path ("assets://fonts/<file>", or null
 * for the default font).
 */
public class FontItem {
    public String name;
    public String path;

    public FontItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
