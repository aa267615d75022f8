package storage;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import app.storage.FileUtils;

/**
 * Saves a bitmap as a JPEG into folder under the app's pictures folder, off the main thread, has
 * it scanned into the media store and tells the listener the saved path.
 */
public class ImageSaver extends AsyncTask<Void, Void, String> {
    public final Activity activity;
    public final Bitmap bitmap;
    public final String fileName;
    public final String folder;
    public final OnSavedListener listener;

    public interface OnSavedListener {
        void onSaved(String path);
    }

    public ImageSaver(Activity activity, Bitmap bitmap, String fileName, String folder, OnSavedListener listener) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.folder = folder;
        this.listener = listener;
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public String doInBackground(Void... voids) {
        File directory = new File(FileUtils.getPicturesPath(), folder);
        directory.mkdirs();
        File file = new File(directory, fileName);
        try (FileOutputStream output = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, output);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(String path) {
        if (path == null) {
            return;
        }
        MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"image/jpeg"}, null);
        if (listener != null) {
            listener.onSaved(path);
        }
    }
}
