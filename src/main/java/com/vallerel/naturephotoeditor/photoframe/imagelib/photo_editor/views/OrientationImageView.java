/*
 * Draws a bitmap through a view matrix and turns it when the user drags sideways. Every flip and
 * rotation is applied to two matrices in step: matrix pivots on the view centre and is the one
 * onDraw uses, while bitmapMatrix pivots on the bitmap centre. angle keeps the sum of all
 * rotations. A drag moves a virtual slider clamped to the view width, and each clamped step
 * becomes a rotation scaled by rotationFactor, so with its default of 0 a drag turns nothing.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OrientationImageView extends View {

    public float rotationFactor = 0;
    public Bitmap image;
    public Paint paint;
    public Matrix matrix;
    public Matrix bitmapMatrix;
    public float lastClampedX;
    public float lastTouchX;
    public float angle;

    public OrientationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        matrix = new Matrix();
        bitmapMatrix = new Matrix();
        angle = 0f;
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    /**
     * Mode 1 mirrors top to bottom and mode 2 left to right; any other mode only redraws. image
     * must be set, because its size gives the bitmap pivot.
     */
    public void flip(int mode) {
        if (mode == 1) {
            matrix.postScale(1.0f, -1.0f, getWidth() / 2, getHeight() / 2);
            bitmapMatrix.postScale(1.0f, -1.0f, image.getWidth() / 2, image.getHeight() / 2);
        } else if (mode == 2) {
            matrix.postScale(-1.0f, 1.0f, getWidth() / 2, getHeight() / 2);
            bitmapMatrix.postScale(-1.0f, 1.0f, image.getWidth() / 2, image.getHeight() / 2);
        }
        invalidate();
    }

    public void rotate(float angle) {
        matrix.postRotate(angle, getWidth() / 2, getHeight() / 2);
        bitmapMatrix.postRotate(angle, image.getWidth() / 2, image.getHeight() / 2);
        this.angle += angle;
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    public Bitmap getImage() {
        return image;
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, matrix, paint);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // lastTouchX was set by the previous DOWN or MOVE, so this is how far the finger
                // moved since then.
                float touchX = event.getX() - lastTouchX;
                // lastClampedX is never reset, so the slider position carries over between
                // gestures. Example: width 1000, lastClampedX 990, finger moves +30: the new value
                // is clamped to 1000 and the step is 10. With rotationFactor 360 the image then
                // turns by -10*360/1000 = -3.6 degrees.
                float newClampedX = Math.max(Math.min(lastClampedX + touchX, getWidth()), 0);
                float clampedX = newClampedX - lastClampedX;
                lastClampedX = newClampedX;
                if (clampedX != 0) {
                    rotate(-clampedX * rotationFactor / getWidth());
                }
                break;
            }
            default: {
                // other actions leave the last touch position unchanged
                return true;
            }
        }

        lastTouchX = event.getX();

        return true;
    }

    public void setImage(Bitmap image) {
        this.image = image;
        invalidate();
    }
}
