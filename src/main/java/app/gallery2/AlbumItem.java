/*
 * Holds an album name and its images; the path argument is accepted but not stored. Serializing an
 * instance also serializes every GalleryImage in images.
 */
package app.gallery2;

import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryImage;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumItem implements Serializable {

    public String name;
    public ArrayList<GalleryImage> images;

    public AlbumItem(String name, String path, ArrayList<GalleryImage> images) {
        this.name = name;
        this.images = images;
    }
}
