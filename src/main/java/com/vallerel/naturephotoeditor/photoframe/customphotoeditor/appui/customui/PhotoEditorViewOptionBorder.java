/*
 * Fills a rectangle in the border colour, inset from every edge of the view by borderSize;
 * setBorderSize changes the inset and redraws.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.R;

public class PhotoEditorViewOptionBorder extends View {
    public int borderColor = 0xA6033E;
    public float borderSize = 0;
    public Paint paint = new Paint();

    public RectF borderRect = new RectF();

    public PhotoEditorViewOptionBorder(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Replaces the field's default colour with the resource colour before the paint takes it.
        borderColor = getResources().getColor(R.color.border_view_foreground);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(borderColor);
    }

    public float getBorderSize() {
        return borderSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() < 10 || getHeight() < 10) {
            return;
        }
        // Example: a 200 × 100 view with borderSize 20 fills (20, 20)–(180, 80); with borderSize 0
        // it fills the whole view.
        borderRect.set(borderSize, borderSize, getWidth() - borderSize, getHeight() - borderSize);
        canvas.drawRect(borderRect, paint);
    }

    public void setBorderSize(float borderSize) {
        this.borderSize = borderSize;
        invalidate();
    }
}
