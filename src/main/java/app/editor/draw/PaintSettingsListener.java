/*
 * Forwards size and effect changes from the paint dialogs straight to the owning DrawAction's
 * FingerPaintView. The kind argument is not kept, so every instance handles both callbacks.
 */
package app.editor.draw;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.FingerPaintView;

import util.PaintDialogs;

public final class PaintSettingsListener implements PaintDialogs.OnPaintSizeListener, PaintDialogs.OnPaintEffectListener {

    public final DrawAction owner;

    public PaintSettingsListener(DrawAction owner, int kind) {
        this.owner = owner;
    }

    @Override
    public void onPaintSizeChanged(float f) {
        ((FingerPaintView) owner.paintView).setPaintSize(f);
    }

    @Override
    public void onPaintEffectChanged(int i) {
        ((FingerPaintView) owner.paintView).setPaintEffect(i);
    }
}
