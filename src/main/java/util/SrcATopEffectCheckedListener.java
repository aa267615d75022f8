package util;

/**
 * The brush-effect dialog's paint-over-strokes button (effect 3).
 */
public final class SrcATopEffectCheckedListener extends PaintEffectCheckedListener {
    public SrcATopEffectCheckedListener(PaintDialogs.OnPaintEffectListener listener) {
        super(listener, 3);
    }
}
