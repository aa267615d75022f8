package util;

import android.app.Dialog;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.PreviewDrawingView;

/**
 * OK of the brush-size dialog: hands the previewed size on and closes the dialog.
 */
public final class PaintSizeOkClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final PaintDialogs.OnPaintSizeListener listener;
    public final PreviewDrawingView previewView;

    public PaintSizeOkClickListener(Dialog dialog, PaintDialogs.OnPaintSizeListener listener, PreviewDrawingView previewView) {
        this.dialog = dialog;
        this.listener = listener;
        this.previewView = previewView;
    }

    @Override
    public void onClick(View view) {
        listener.onPaintSizeChanged(previewView.getPaintSize());
        dialog.dismiss();
    }
}
