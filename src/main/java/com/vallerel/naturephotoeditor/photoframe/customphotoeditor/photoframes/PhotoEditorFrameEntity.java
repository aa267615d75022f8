/*
 * Holds a photo's image Uri and its transform Matrix, and packs both into a Parcel as nine matrix
 * floats followed by the Uri so they can be rebuilt.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.photoframes;

import android.graphics.Matrix;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class PhotoEditorFrameEntity implements Parcelable {
    public Matrix matrix;
    public Uri uri;
    public PhotoEditorFrameEntity() {
        matrix = new Matrix();
    }

    @Override
    public int describeContents() {  return 0;}
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Matrix is written as its nine values; the Parcel constructor below must read the
        // same count in the same order.
        float[] m = new float[9];
        matrix.getValues(m);
        parcel.writeFloatArray(m);
        parcel.writeParcelable(uri, flags);
    }
    public static final Parcelable.Creator<PhotoEditorFrameEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public PhotoEditorFrameEntity createFromParcel(Parcel parcel) {
            return new PhotoEditorFrameEntity(parcel);
        }

        @Override
        public PhotoEditorFrameEntity[] newArray(int size) {
            return new PhotoEditorFrameEntity[size];
        }
    };
    private PhotoEditorFrameEntity(Parcel parcel) {
        matrix = new Matrix();
        float[] m = new float[9];
        parcel.readFloatArray(m);
        matrix.setValues(m);
        // Read after the floats to match write order; a null Uri written by writeParcelable comes
        // back as null.
        uri = parcel.readParcelable(Uri.class.getClassLoader());
    }
}
