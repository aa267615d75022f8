package app.storage;

import android.os.Environment;

import java.io.File;

/**
 * Where the app saves its images.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Pictures/Nature Photo Frames on the shared storage, created when missing.
     */
    public static String getPicturesPath() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nature Photo Frames");
        folder.mkdirs();
        return folder.getAbsolutePath();
    }
}
