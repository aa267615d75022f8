package stroke;

import android.content.Context;

import units.DisplayUtils;

/** The border of the native ad frames: style is the stroke width in dp. */
public final class StrokeStyle {
    public final int width;
    public final int color;

    public StrokeStyle(Context context, int color, int style) {
        this.width = (int) DisplayUtils.dpToPx(context, style);
        this.color = color;
    }
}
