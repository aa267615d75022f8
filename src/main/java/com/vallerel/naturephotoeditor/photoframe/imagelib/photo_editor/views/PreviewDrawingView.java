/*
 * Draws one stroked path with a round-jointed, round-capped paint whose colour and width can be
 * changed; each setter updates the paint and asks for a redraw.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.R;

public class PreviewDrawingView extends View {

    public int paintColor = Color.RED;
    public float paintSize = 30.0f;
    public Paint paint;
    public Path path = new Path();

    public PreviewDrawingView(Context context, AttributeSet attrs) {

        super(context, attrs);
        paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
        // The min finger width dimension replaces the 30.0f field default, so getPaintSize reports
        // the resource value until setPaintSize is called.
        paintSize = getContext().getResources().getDimension(R.dimen.photo_editor_min_finger_width);
        paint.setStrokeWidth(paintSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getPaintColor() {
        return paintColor;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        paint.setColor(this.paintColor);
        invalidate();
    }

    public float getPaintSize() {
        return paintSize;
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
        paint.setStrokeWidth(this.paintSize);
        invalidate();
    }

    public void onDraw(Canvas canvas) {
        // The path is drawn as it stands and nothing here adds to it, so an empty path draws
        // nothing.
        canvas.drawPath(path, paint);
    }
}
