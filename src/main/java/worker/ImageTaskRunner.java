package worker;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

import task.CaptureTask;

/**
 * Runs a CaptureTask in the background with the activity busy, then makes its bitmap the edited
 * image (a null bitmap keeps the old one).
 */
public final class ImageTaskRunner extends AsyncTask<Void, Void, Bitmap> {
    public final ImageProcessingActivity activity;
    public final CaptureTask task;

    public ImageTaskRunner(ImageProcessingActivity activity, CaptureTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress();
        activity.setBusy(true);
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        return task.buildBitmap();
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            activity.setImage(bitmap);
        }
        activity.setBusy(false);
        task.onFinished();
    }
}
