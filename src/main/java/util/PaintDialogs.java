package util;

/**
 * Callbacks of the draw tool's brush-size and brush-effect dialogs.
 */
public final class PaintDialogs {
    private PaintDialogs() {
    }

    public interface OnPaintSizeListener {
        void onPaintSizeChanged(float size);
    }

    public interface OnPaintEffectListener {
        void onPaintEffectChanged(int effect);
    }
}
