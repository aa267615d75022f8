package items;

import java.util.ArrayList;

/**
 * One MediaStore album (bucket) with its image paths in query order.
 */
public class AlbumInfo {
    public long id;
    public String name;
    public String dateText;
    public ArrayList<String> paths = new ArrayList<>();

    public AlbumInfo(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
