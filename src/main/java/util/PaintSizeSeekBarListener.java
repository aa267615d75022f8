package util;

import android.widget.SeekBar;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.PreviewDrawingView;

/**
 * Maps the size bar from minWidth (left) to maxWidth (right) onto the preview stroke.
 */
public final class PaintSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final float maxWidth;
    public final float minWidth;
    public final PreviewDrawingView previewView;

    public PaintSizeSeekBarListener(float maxWidth, float minWidth, PreviewDrawingView previewView) {
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.previewView = previewView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        previewView.setPaintSize(minWidth + (maxWidth - minWidth) * progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
