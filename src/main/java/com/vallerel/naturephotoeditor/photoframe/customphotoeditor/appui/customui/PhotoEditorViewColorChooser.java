/*
 * Shows a colour image and lets the user pick a pixel from it by touch. A touch stores the point
 * and invalidates the view. onDraw clamps the point to the view and draws a ringed marker filled
 * with the pixel colour from getSelectedColor. It then forwards that colour to the controller's
 * alpha slider through setOriginalColor. The sampled pixels come from a bitmap that is decoded
 * once, scaled to the view's size on first use, and cached in colorBitmap.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.customui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallerel.naturephotoeditor.photoframe.R;

import app.ui.ColorPickerController;

import listeners.ColorChooserListener;

@SuppressLint("ClickableViewAccessibility")
public class PhotoEditorViewColorChooser extends AppCompatImageView {
    public Paint paint = new Paint();

    /**
     * Sampling copy of the image, built on first use at the view's size at that moment; later size
     * changes do not rebuild it.
     */
    public Bitmap colorBitmap;

    public float currentX;
    public float currentY;
    public float innerRadius;
    public float outerRadius;
    public int borderColor;
    public int ringColor;

    public ColorChooserListener listener;


    public PhotoEditorViewColorChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.mipmap.ic_launcher);
        innerRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_small);
        outerRadius = getContext().getResources().getDimension(R.dimen.color_chooser_circle_radius_large);
        borderColor = getContext().getResources().getColor(R.color.color_chooser_circle_border);
        ringColor = getContext().getResources().getColor(R.color.color_chooser_cirlce);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Starts the marker near the top-left corner, half the outer radius in from each edge.
        currentX = outerRadius / 2.0f;
        currentY = currentX;

        float strokeWidth = getContext().getResources().getDimension(R.dimen.stroke_width);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Drawing a recycled bitmap throws, so the image and the background are cleared before
        // super.onDraw if their bitmaps have been recycled.
        Drawable dr = getDrawable();
        if (dr instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) dr).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                setImageBitmap(null);
            }
        }

        Drawable drb = getBackground();
        if (drb instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drb).getBitmap();
            if (bitmap != null && bitmap.isRecycled()) {
                setBackgroundColor(Color.TRANSPARENT);
            }
        }

        super.onDraw(canvas);
        if (getWidth() < 10 || getHeight() < 10) {
            return;
        }

        // A drag can report points outside the view; they are pinned to 0..width and 0..height so
        // the marker stays visible.
        if (currentX < 0) {
            currentX = 0;
        }
        if (currentX > getWidth()) {
            currentX = getWidth();
        }
        if (currentY < 0) {
            currentY = 0;
        }
        if (currentY > getHeight()) {
            currentY = getHeight();
        }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(borderColor);
        canvas.drawCircle(currentX, currentY, outerRadius, paint);
        int selectedColor = getSelectedColor();
        paint.setColor(selectedColor);
        canvas.drawCircle(currentX, currentY, innerRadius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        canvas.drawCircle(currentX, currentY, outerRadius, paint);
        canvas.drawCircle(currentX, currentY, innerRadius, paint);
        // The listener must be a ColorPickerController or this cast throws. setOriginalColor
        // invalidates the alpha slider, and the slider's own draw then updates the preview and hex
        // text.
        if (listener != null) {
            ColorChooserListener listener = this.listener;
            ColorPickerController colorChooser = (ColorPickerController) listener;
            PhotoEditorAlphaViewColorSelector alphaColorView = colorChooser.alphaColorView;
            alphaColorView.setOriginalColor(selectedColor);
        }
    }

    public float getCurrentX() {
        return currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public int getSelectedColor() {
        try {
            if (colorBitmap == null) {
                // Decodes the source and scales it to width × height without filtering. The source
                // is recycled only when createScaledBitmap returned a new object, because the same
                // instance can come back when the sizes already match.
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
                int width = getWidth();
                int height = getHeight();
                colorBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
                if (bitmap != colorBitmap) {
                    bitmap.recycle();
                }
            }
            int x = (int) Math.max(currentX, 0);
            // getPixel needs indices in 0..size−1, and currentX can equal getWidth after clamping,
            // so the index is capped at the last column; for example, width 300 and currentX 300
            // read column 299.
            x = Math.min(x, colorBitmap.getWidth() - 1);
            int y = (int) Math.max(currentY, 0);
            y = Math.min(y, colorBitmap.getHeight() - 1);
            return colorBitmap.getPixel(x, y);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return Color.TRANSPARENT;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both press and drag move the marker; returning true keeps the rest of the gesture coming
        // to this view.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            currentX = event.getX();
            currentY = event.getY();
            invalidate();
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setListener(ColorChooserListener listener) {
        this.listener = listener;
    }
}
