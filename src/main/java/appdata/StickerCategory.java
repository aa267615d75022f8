package appdata;

/**
 * One tile of the sticker category strip: its icon, its title and the key the picker switches on.
 */
public class StickerCategory {
    public String image;
    public String name;
    public String key;

    public StickerCategory(String image, String name, String key) {
        this.image = image;
        this.name = name;
        this.key = key;
    }

    public String getCategory() {
        return key;
    }
}
