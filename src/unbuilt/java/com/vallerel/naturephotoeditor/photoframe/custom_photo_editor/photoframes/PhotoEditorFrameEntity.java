/*
 * Pairs a graphics Matrix with an image Uri and lets the pair travel through a Parcel. The matrix
 * is written as its nine float values and rebuilt from them, and the Uri follows, so the write and
 * read sides must keep that order.
 */
package com.vallerel.naturephotoeditor.photoframe.custom_photo_editor.photoframes;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEditorFrameEntity implements Parcelable {
    public static final Creator<PhotoEditorFrameEntity> CREATOR = new FrameEntityCreator();
    public Matrix matrix;
    public Uri uri;

    static class FrameEntityCreator implements Creator {
        FrameEntityCreator() {
        }

        public PhotoEditorFrameEntity createFromParcel(Parcel parcel) {
            return new PhotoEditorFrameEntity(parcel);
        }

        public PhotoEditorFrameEntity[] newArray(int i) {
            return new PhotoEditorFrameEntity[i];
        }
    }

    public int describeContents() {
        return 0;
    }

    public PhotoEditorFrameEntity() {
        this.matrix = new Matrix();
    }

    public void writeToParcel(Parcel parcel, int i) {
        // Matrix is not itself parcelable, so its 3x3 contents are copied into a nine-slot array
        // before writing.
        float[] values = new float[9];
        this.matrix.getValues(values);
        parcel.writeFloatArray(values);
        parcel.writeParcelable(this.uri, i);
    }

    private PhotoEditorFrameEntity(Parcel parcel) {
        this.matrix = new Matrix();
        float[] values = new float[9];
        // The read fills a preallocated nine-value array, matching the length writeToParcel wrote.
        parcel.readFloatArray(values);
        this.matrix.setValues(values);
        this.uri = (Uri) parcel.readParcelable(Uri.class.getClassLoader());
    }
}
