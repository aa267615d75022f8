package util;

import android.widget.CompoundButton;

/**
 * A radio button of the brush-effect dialog: checking it picks its effect.
 */
public class PaintEffectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final PaintDialogs.OnPaintEffectListener listener;
    public final int effect;

    public PaintEffectCheckedListener(PaintDialogs.OnPaintEffectListener listener, int effect) {
        this.listener = listener;
        this.effect = effect;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if (checked) {
            listener.onPaintEffectChanged(effect);
        }
    }
}
