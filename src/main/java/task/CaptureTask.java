package task;

import android.graphics.Bitmap;

/**
 * One edit of the image: buildBitmap makes the new image off the main thread, onFinished runs on
 * the main thread once the activity shows it.
 */
public abstract class CaptureTask {
    public final int type;

    public CaptureTask(int type) {
        this.type = type;
    }

    public abstract Bitmap buildBitmap();

    public abstract void onFinished();
}
