/*
 * Writes a bitmap as PNG or JPEG and returns the absolute path of finalSaveBitmapFile, or null
 * when writing throws an IOException. From API 29 it inserts a new MediaStore image entry, named
 * after that file, in a subfolder of Pictures and streams the data to it. On older releases it
 * writes straight to finalSaveBitmapFile.
 */
package app.editor2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.storage.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ImageSaver {

    public static String saveBitmap(Context context, File finalSaveBitmapFile, Bitmap bitmap, int quality, boolean isPng) {
        // Only the name of this File is used, as the MediaStore display name.
        File savedFile = new File(FileUtils.getPicturesPath(), finalSaveBitmapFile.getName());
        try {
            FileOutputStream fos;
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver cr = context.getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, savedFile.getName());
                // isPng drives both this MIME type and the compress format below, so the two
                // always agree.
                cv.put(MediaStore.MediaColumns.MIME_TYPE, isPng ? "image/png" : "image/jpeg");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Nature Photo Frames");

                Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                fos = (FileOutputStream) cr.openOutputStream(Objects.requireNonNull(uri));
                Objects.requireNonNull(fos);
            } else {
                fos = new FileOutputStream(finalSaveBitmapFile);
            }
            Bitmap.CompressFormat format;
            if (isPng) {
                format = Bitmap.CompressFormat.PNG;
            } else {
                format = Bitmap.CompressFormat.JPEG;
            }
            try {
                // quality runs from 0 to 100 and shapes JPEG output. PNG is lossless and ignores
                // it.
                bitmap.compress(format, quality, fos);
                fos.flush();
            } finally {
                // close runs in finally so the stream is released even when compress or flush
                // throws; the IOException then reaches the outer catch.
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return finalSaveBitmapFile.getAbsolutePath();
    }
}
