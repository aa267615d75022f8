package util;

/**
 * The brush-effect dialog's emboss button (effect 2).
 */
public final class EmbossEffectCheckedListener extends PaintEffectCheckedListener {
    public EmbossEffectCheckedListener(PaintDialogs.OnPaintEffectListener listener) {
        super(listener, 2);
    }
}
