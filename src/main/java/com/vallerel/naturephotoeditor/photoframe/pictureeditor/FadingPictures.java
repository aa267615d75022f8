/*
 * Image view that fades only the edges whose flag is on: each edge strength is 1 when its flag is
 * set and 0 otherwise. The constructor enables fading in both directions, sets a 14 dp edge and
 * turns on the right edge alone. The flag setters do not request a redraw, so a change shows at
 * the next draw.
 */
package com.vallerel.naturephotoeditor.photoframe.pictureeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class FadingPictures extends AppCompatImageView {

    public Context context;
    public boolean fadeBottom;
    public boolean fadeLeft;
    public boolean fadeRight;
    public boolean fadeTop;

    public FadingPictures(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setHorizontalFadingEdgeEnabled(true);
        setVerticalFadingEdgeEnabled(true);
        // setEdgeLength reads this.context, so the assignment above must come first.
        setEdgeLength(14);
        setFadeRight(true);
    }

    public boolean hasOverlappingRendering() {
        return true;
    }

    public boolean onSetAlpha(int i) {
        return false;
    }

    public float getBottomFadingEdgeStrength() {
        return fadeBottom ? 1.0f : 0.0f;
    }

    public float getLeftFadingEdgeStrength() {
        return fadeLeft ? 1.0f : 0.0f;
    }

    public float getRightFadingEdgeStrength() {
        return fadeRight ? 1.0f : 0.0f;
    }

    public float getTopFadingEdgeStrength() {
        return fadeTop ? 1.0f : 0.0f;
    }

    public void setEdgeLength(int i) {
        // Converts dp to pixels using the display density; for example, 14 dp at density 2.0 gives
        // 28 px.
        setFadingEdgeLength((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, this.context.getResources().getDisplayMetrics()));
    }

    public void setFadeBottom(boolean z) {
        fadeBottom = z;
    }

    public void setFadeLeft(boolean z) {
        fadeLeft = z;
    }

    public void setFadeRight(boolean z) {
        fadeRight = z;
    }

    public void setFadeTop(boolean z) {
        fadeTop = z;
    }
}
