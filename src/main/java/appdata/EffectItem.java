package appdata;

/**
 * One tile of the effect strip: a thumbnail and the effect's title.
 */
public class EffectItem {
    public String thumbnail;
    public String title;

    public EffectItem(String thumbnail, String title) {
        this.thumbnail = thumbnail;
        this.title = title;
    }
}
