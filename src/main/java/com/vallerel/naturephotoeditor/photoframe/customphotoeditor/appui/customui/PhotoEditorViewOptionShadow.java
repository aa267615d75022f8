/*
 * Draws a rounded diagonal gradient, transparent at top-left and gray at bottom-right, as a drop
 * shadow. setDrawableBounds fixes a base rectangle, and setShadowSize shifts a copy of it down and
 * right by the size. onDraw paints the gradient in that copy, or builds default bounds from the
 * view size when none were set.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

public class PhotoEditorViewOptionShadow extends View {
    public Rect baseBounds;
    public GradientDrawable shadowDrawable;
    public Rect drawableBounds;
    public int shadowSize;

    public PhotoEditorViewOptionShadow(Context context, AttributeSet attrs) {
        super(context, attrs);

        shadowSize = 0;
        shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.TRANSPARENT, Color.GRAY});
        drawableBounds = null;
        baseBounds = null;
    }

    public Rect getDrawableBounds() {
        return drawableBounds;
    }

    public int getShadowSize() {
        return shadowSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() < 10 || getHeight() < 10)
            return;

        // Built once from shadowSize at the first draw; after that, setShadowSize moves it only if
        // setDrawableBounds supplied a base.
        if (drawableBounds == null) {
            drawableBounds = new Rect(shadowSize, shadowSize, getWidth(), getHeight());
        }
        shadowDrawable.setBounds(drawableBounds);
        shadowDrawable.setCornerRadius(5);
        shadowDrawable.draw(canvas);
    }

    public void setDrawableBounds(Rect bounds) {
        this.baseBounds = bounds;
        // A copy is kept so the offsets in setShadowSize always start from the base and do not add
        // up.
        this.drawableBounds = new Rect(this.baseBounds);
    }

    public void setShadowSize(int shadowSize) {
        this.shadowSize = shadowSize;
        if (drawableBounds != null && baseBounds != null) {
            // Example: base (0, 0, 100, 100) with size 8 becomes (8, 8, 108, 108); the rectangle
            // keeps its size and only moves.
            drawableBounds.left = baseBounds.left + shadowSize;
            drawableBounds.right = baseBounds.right + shadowSize;
            drawableBounds.top = baseBounds.top + shadowSize;
            drawableBounds.bottom = baseBounds.bottom + shadowSize;
        }
        invalidate();
    }
}
