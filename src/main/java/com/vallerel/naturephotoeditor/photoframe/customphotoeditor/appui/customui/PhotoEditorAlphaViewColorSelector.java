/*
 * Draws a horizontal alpha slider for one RGB colour: a strip of stripes fading from opaque down
 * to alpha 102, with a round thumb the user drags along it. setOriginalColor sets the RGB and
 * redraws. A touch moves thumbX and redraws. onDraw clamps thumbX, paints the strip and the thumb,
 * and gets the ARGB colour from getSelectedColor. When a listener is set it must be a
 * ColorPickerController, and its preview view and hex text are refreshed on every draw.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallerel.naturephotoeditor.photoframe.R;

import app.ui.ColorPickerController;

import listeners.AlphaColorListener;

@SuppressLint("ClickableViewAccessibility")
public class PhotoEditorAlphaViewColorSelector extends AppCompatImageView {
    /**
     * Shared by every fill and stroke in onDraw; its style and colour are reset before each shape.
     */
    public Paint paint = new Paint();
    public int ringColor;
    public float innerRadius;
    public float outerRadius;
    public int borderColor;

    /**
     * Horizontal thumb centre in view pixels. onDraw clamps it into the track, so a touch beyond
     * either end leaves the thumb at that end.
     */
    public float thumbX;
    public int red;
    public int green;
    public int blue;
    public AlphaColorListener listener;


    public PhotoEditorAlphaViewColorSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        ringColor = getContext().getResources().getColor(R.color.color_chooser_cirlce);
        innerRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_small);
        outerRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_large);
        borderColor = getContext().getResources().getColor(R.color.color_chooser_circle_border);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        float strokeWidth = getContext().getResources().getDimension(R.dimen.stroke_width);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Views under 10 px wide are skipped, which also keeps the track width from going
        // negative.
        if (getWidth() < 10) {
            return;
        }

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        int mp = 255;
        float mHeightMargin = 5;
        float mWidth = getWidth() - outerRadius * 2;
        // one stripe for each alpha step from 255 down to 102
        float mFraction = mWidth / 154;
        // Stripes are centred vertically with height 2 × (innerRadius − 5), so they sit just
        // inside the thumb's inner circle.
        float mTop = getHeight() / 2 - (innerRadius - mHeightMargin);
        float mBottom = getHeight() / 2 + (innerRadius - mHeightMargin);

        for (int i = mp; i >= 102; i--) {
            int color = Color.argb(i, red, green, blue);
            // Stripe i starts (255 - i) steps right of outerRadius. With mWidth 308 each step is
            // 2 px, so the alpha 102 stripe starts at outerRadius + 306.
            float l = outerRadius + mFraction * (mp - i);
            paint.setColor(color);
            canvas.drawRect(l, mTop, l + mFraction, mBottom, paint);
        }

        // The clamped value is written back into thumbX, so getSelectedColor below sees a value
        // inside [outerRadius, outerRadius + mWidth].
        if (thumbX > mWidth + outerRadius) {
            thumbX = mWidth + outerRadius;
        }
        if (thumbX < outerRadius) {
            thumbX = outerRadius;
        }

        float cy = getHeight() / 2;

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(borderColor);
        canvas.drawCircle(thumbX, cy, outerRadius, paint);
        int selectedColor = getSelectedColor();
        paint.setColor(selectedColor);
        canvas.drawCircle(thumbX, cy, innerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        canvas.drawCircle(thumbX, cy, outerRadius, paint);
        canvas.drawCircle(thumbX, cy, innerRadius, paint);

        // The cast throws ClassCastException if the listener is any other kind of
        // AlphaColorListener.
        if (listener != null) {
            ColorPickerController colorChooser = (ColorPickerController) listener;
            // Alpha is at least 102 here, so toHexString yields eight digits in AARRGGBB order.
            String hex = Integer.toHexString(selectedColor);
            colorChooser.colorPreview.setBackgroundColor(selectedColor);
            colorChooser.colorHexText.setText("#" + hex);
        }
    }

    public int getSelectedColor() {
        // Maps the thumb position linearly from alpha 255 at the left end to 102 at the right end.
        // Example: width 400 and outerRadius 46 give a 308 px track; thumbX 200 is 154 px in,
        // 154/308 × 153 = 76.5, so alpha is 255 − 76.5, truncated to 178.
        int alpha = (int) (255 - ((thumbX - outerRadius) / (getWidth() - outerRadius * 2) * (255 - 102)));
        // Clamped because thumbX may lie outside the track before the first draw has clamped it.
        if (alpha < 102) {
            alpha = 102;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            thumbX = event.getX();
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Only the RGB channels are kept; the incoming alpha is dropped and replaced by the slider's
     * own.
     */
    public void setOriginalColor(int c) {
        red = Color.red(c);
        green = Color.green(c);
        blue = Color.blue(c);

        invalidate();
    }

    public void setListener(AlphaColorListener listener) {
        this.listener = listener;
    }
}
