/*
 * Puts the add_image placeholder on a frame image view once, after its layout, then unregisters
 * itself so later layouts leave the image alone.
 */
package app.ui;

import android.view.ViewTreeObserver;

import com.vallerel.naturephotoeditor.photoframe.R;

import widget.FrameImageView;

public class ImageSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final FrameImageView imageView;

    public ImageSetupListener(CollageFrameFragment collageFrameFragment, FrameImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onGlobalLayout() {
        this.imageView.setStartedImage(R.drawable.add_image);
        this.imageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
