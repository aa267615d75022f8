package util;

import android.view.ViewTreeObserver;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.PreviewDrawingView;

/**
 * Lays a sample wave stroke across the brush preview once its size is known.
 */
public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PreviewDrawingView previewView;

    public PreviewLayoutListener(PreviewDrawingView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onGlobalLayout() {
        float w = previewView.getWidth();
        float h = previewView.getHeight();
        previewView.path.reset();
        previewView.path.moveTo(w * 0.15f, h / 2f);
        previewView.path.quadTo(w * 0.33f, h * 0.1f, w / 2f, h / 2f);
        previewView.path.quadTo(w * 0.67f, h * 0.9f, w * 0.85f, h / 2f);
        previewView.invalidate();
    }
}
