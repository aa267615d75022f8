/*
 * AsyncTask that shows the presenter's progress bar, decodes the file at path on a worker thread,
 * then on the main thread hides the bar and installs the bitmap as the background. It writes
 * straight into the presenter's public fields, so layoutWidth, layoutHeight and outputScale should
 * hold the editor's size by the time it finishes.
 */
package m4;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import x5.BlurUtil;

/**
 * Loads the background of the frame editor off the main thread; the progress bar shows meanwhile.
 */
public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
    public final EditorPresenter presenter;
    public final String path;

    public ImageLoadTask(EditorPresenter presenter, String path) {
        this.presenter = presenter;
        this.path = path;
    }

    @Override
    public void onPreExecute() {
        if (presenter.progressBar != null) {
            presenter.progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Bitmap doInBackground(Void... voids) {
        return BlurUtil.loadBitmap(presenter.getContext(), path);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (presenter.progressBar != null) {
            presenter.progressBar.setVisibility(View.GONE);
        }
        // A failed load leaves the previous background in place.
        if (bitmap != null && presenter.backgroundView != null) {
            presenter.backgroundImage = bitmap;
            presenter.backgroundView.setImage(bitmap, presenter.layoutWidth, presenter.layoutHeight, presenter.outputScale);
        }
    }
}
