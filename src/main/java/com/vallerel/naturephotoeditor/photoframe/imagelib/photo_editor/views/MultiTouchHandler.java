/*
 * One-finger drags move matrix by how far the finger travelled since the previous event.
 * Two-finger moves scale it about the fingers' midpoint by the ratio of new to previous spacing.
 * scaledMatrix gets each change too, with translations and pivots multiplied by scale, so an
 * output scale times the view size follows the view. setMatrices must be called first; while
 * matrix is null or enabled is false, touch returns false.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views;

import android.graphics.Matrix;
import android.view.MotionEvent;

/**
 * Moves and pinch-zooms an image by changing its on-screen matrix; the matrix of the full-size
 * output gets the same change, with moves multiplied by scale.
 */
public class MultiTouchHandler {
    public Matrix matrix;
    public Matrix scaledMatrix;
    /**
     * Ratio of output size to on-screen size: with scale 3, a 10 px drag moves scaledMatrix by 30
     * px.
     */
    public float scale = 1f;
    public boolean enabled = true;
    public float lastX;
    public float lastY;
    public float lastSpacing;

    public void setMatrices(Matrix matrix, Matrix scaledMatrix) {
        this.matrix = matrix;
        this.scaledMatrix = scaledMatrix;
    }

    /**
     * Applies one touch event; returns true when it was used.
     */
    public boolean touch(MotionEvent event) {
        if (!enabled || matrix == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Sets the baseline spacing when the second finger lands, so the first move has
                // something to compare against.
                lastSpacing = spacing(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float spacing = spacing(event);
                    // Skips the scale when either spacing is 10 px or less, so a tiny divisor
                    // cannot make an extreme ratio. The spacing is still updated afterwards.
                    if (lastSpacing > 10f && spacing > 10f) {
                        // For example, fingers moving from 200 to 250 px apart give a zoom of
                        // 1.25.
                        float zoom = spacing / lastSpacing;
                        float px = (event.getX(0) + event.getX(1)) / 2f;
                        float py = (event.getY(0) + event.getY(1)) / 2f;
                        matrix.postScale(zoom, zoom, px, py);
                        // The zoom factor is the same on both matrices; only the pivot is scaled
                        // into output coordinates.
                        scaledMatrix.postScale(zoom, zoom, px * scale, py * scale);
                    }
                    lastSpacing = spacing;
                } else {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    matrix.postTranslate(dx, dy);
                    scaledMatrix.postTranslate(dx * scale, dy * scale);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the other becomes the drag origin, so the next
                // one-finger move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    /**
     * Distance between the first two pointers, so it needs at least two; pointers 3 px and 4 px
     * apart on each axis give 5.
     */
    public static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
