/*
 * Holds a gallery picture's path, folder and name, and copies them through a Parcel as three
 * strings in path, folder, name order, which the reading constructor must follow.
 */
package com.vallerel.naturephotoeditor.photoframe.custom_photo_gallery;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryImage implements Parcelable {
    public static final Creator<GalleryImage> CREATOR = new GalleryImageCreator();
    public String folder;
    public String name;
    public String path;

    static class GalleryImageCreator implements Creator {
        GalleryImageCreator() {
        }

        public GalleryImage createFromParcel(Parcel parcel) {
            return new GalleryImage(parcel);
        }

        public GalleryImage[] newArray(int i) {
            return new GalleryImage[i];
        }
    }

    /**
     * Only the first three arguments are stored; the last three are accepted and dropped.
     */
    public GalleryImage(String path, String folder, String name, String ignoredFirst, String ignoredSecond, String ignoredThird) {
        this.path = path;
        this.folder = folder;
        this.name = name;
    }

    public GalleryImage(Parcel parcel) {
        // Reads in the same order writeToParcel writes, since Parcel strings carry no field names.
        this.path = parcel.readString();
        this.folder = parcel.readString();
        this.name = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.path);
        parcel.writeString(this.folder);
        parcel.writeString(this.name);
    }
}
