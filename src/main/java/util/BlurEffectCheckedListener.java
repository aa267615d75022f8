package util;

/**
 * The brush-effect dialog's blur button (effect 1).
 */
public final class BlurEffectCheckedListener extends PaintEffectCheckedListener {
    public BlurEffectCheckedListener(PaintDialogs.OnPaintEffectListener listener) {
        super(listener, 1);
    }
}
