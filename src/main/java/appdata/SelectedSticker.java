package appdata;

import java.io.Serializable;

/**
 * A picked sticker. The picker hands a list of these back to the editor as "selectedDataList".
 */
public class SelectedSticker implements Serializable {
    public String path;
    public String thumbnail;

    public SelectedSticker(String path) {
        this.path = path;
        this.thumbnail = path;
    }
}
