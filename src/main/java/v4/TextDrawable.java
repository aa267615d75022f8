package v4;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import photoframe.templates.TextMeasurer;

/**
 * A text item of the scrapbook: the text, one line per "\n", drawn in its colour, size and font
 * from the top left of its bounds.
 */
public class TextDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String text;
    public float textSize;
    public String fontPath;

    public TextDrawable(float size, String text) {
        this.text = text == null ? "" : text;
        setTextSize(size);
        paint.setColor(Color.BLACK);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    public String getText() {
        return text;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setTextSize(float size) {
        textSize = size;
        paint.setTextSize(size);
        invalidateSelf();
    }

    public float getTextSize() {
        return textSize;
    }

    public void setFontPath(String path) {
        fontPath = path;
        if (path != null && path.length() > 0 && path.startsWith("/")) {
            paint.setTypeface(Typeface.createFromFile(path));
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
    }

    public Paint getPaint() {
        return paint;
    }

    public int getLines() {
        return text.split("\n", -1).length;
    }

    public int getWidth() {
        return Math.max(1, TextMeasurer.measure(paint, text, getLines())[0]);
    }

    public int getHeight() {
        return Math.max(1, TextMeasurer.measure(paint, text, getLines())[1]);
    }

    @Override
    public int getIntrinsicWidth() {
        return getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float y = bounds.top - metrics.top;
        for (String line : text.split("\n", -1)) {
            canvas.drawText(line, bounds.left, y, paint);
            y += metrics.bottom - metrics.top;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
