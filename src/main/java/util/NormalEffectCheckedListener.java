package util;

/**
 * The brush-effect dialog's normal button (effect 0).
 */
public final class NormalEffectCheckedListener extends PaintEffectCheckedListener {
    public NormalEffectCheckedListener(PaintDialogs.OnPaintEffectListener listener) {
        super(listener, 0);
    }
}
