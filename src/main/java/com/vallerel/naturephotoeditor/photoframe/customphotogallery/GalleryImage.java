/*
 * Parcelable record of a gallery image's title, album and file path. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them (title, album, path), or the
 * values land in the wrong fields. The six-argument constructor keeps only title, album and
 * location, which becomes path.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotogallery;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable {

    public String title;
    public String album;
    public String path;

    /**
     * Lets Android rebuild GalleryImage objects and arrays from a Parcel, for example when they
     * travel in an Intent or a Bundle.
     */
    public static final Parcelable.Creator<GalleryImage> CREATOR
            = new Parcelable.Creator<GalleryImage>() {
        @Override
        public GalleryImage createFromParcel(Parcel in) {
            return new GalleryImage(in);
        }

        @Override
        public GalleryImage[] newArray(int size) {
            return new GalleryImage[size];
        }
    };

    public GalleryImage(Parcel in) {
        title = in.readString();
        album = in.readString();
        path = in.readString();
    }

    public GalleryImage(String title, String album, String location, String color, String description, String keywords) {
        this.title = title;
        this.album = album;
        this.path = location;
    }

    @Override
    public int describeContents() {
        // Zero flags mean the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(album);
        out.writeString(path);
    }
}
