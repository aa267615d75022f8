/*
 * Holds the caption texts, their fitted sizes and two paints. setText, setText2 and onSizeChanged
 * store a fitted size for each caption. onDraw then applies that size to both paints and draws
 * each caption at the horizontal centre, as an outline stroke under a fill. In meme mode the first
 * caption hangs below the top margin and the second sits above the bottom margin; otherwise only
 * text is drawn, centred vertically. After each draw, textX/textY and textX2/textY2 hold the
 * baseline points that were used.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws captions over the image: in meme mode text at the top and text2 at the bottom, otherwise
 * text in the centre. Each caption shrinks from originalTextSize towards minTextSize to fit the
 * width between the side margins; white text with a black outline.
 */
public class CaptionImageView extends View {

    public interface OnChangeDirectionListener {
        void onValueChanged(int value);
    }

    public interface OnDrawCaptionListener {
        void showTextTooLong(int toScreenPixel, float textSize);
    }

    public String text = "";
    public String text2 = "";
    public boolean isMeme = true;
    public int textColor = Color.WHITE;
    public int strokeColor = Color.BLACK;
    public boolean drawStroke = true;
    public String fontName;
    public float originalTextSize;
    public float firstTextSize;
    public float secondTextSize;
    public float minTextSize;
    public float maxTextSize;
    public float topMarginCaption;
    public float bottomMarginCaption;
    public float leftRightMarginCaption;
    public float strokeWidth;
    public int minTouchDist;
    public PointF lastTouch = new PointF();
    public float textX;
    public float textY;
    public float textX2;
    public float textY2;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnChangeDirectionListener changeDirectionListener;
    public OnDrawCaptionListener drawCaptionListener;

    public CaptionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // All sizes start at 40 dp; at density 3 that is 120 px, with a 36 px minimum, 48 px top
        // and bottom margins and 24 px side margins.
        originalTextSize = maxTextSize = firstTextSize = secondTextSize = 40f * density;
        minTextSize = 12f * density;
        topMarginCaption = bottomMarginCaption = 16f * density;
        leftRightMarginCaption = 8f * density;
        strokeWidth = 3f * density;
        minTouchDist = (int) (8f * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setTextAlign(Paint.Align.CENTER);
        strokePaint.setStyle(Paint.Style.STROKE);
        // Gives the paints their colour, typeface, stroke width and size before the first draw;
        // onDraw sets them again for each caption.
        setupPaints(firstTextSize);
    }

    public void setOnChangeDirectionListener(OnChangeDirectionListener listener) {
        changeDirectionListener = listener;
    }

    public void setOnDrawCaptionListener(OnDrawCaptionListener listener) {
        drawCaptionListener = listener;
    }

    public void setIsMeme(boolean isMeme) {
        this.isMeme = isMeme;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        // Before layout getWidth is 0, so fitTextSize returns the full size; onSizeChanged refits
        // once the width is known.
        firstTextSize = fitTextSize(text);
        invalidate();
    }

    public void setText2(String text2) {
        this.text2 = text2;
        secondTextSize = fitTextSize(text2);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both captions are refitted here because fitTextSize depends on getWidth.
        firstTextSize = fitTextSize(text);
        secondTextSize = fitTextSize(text2);
    }

    /**
     * The largest size up to originalTextSize, and at least minTextSize, at which the text fits
     * this view's width; tells the listener when even minTextSize is too wide.
     */
    public float fitTextSize(String caption) {
        // The starting size is the smaller of originalTextSize and maxTextSize.
        float size = Math.min(originalTextSize, maxTextSize);
        // For example, a 400 px view with 24 px side margins leaves 352 px for the text.
        float width = getWidth() - 2f * leftRightMarginCaption;
        if (caption == null || width <= 0f) {
            return size;
        }
        textPaint.setTextSize(size);
        // Shrinks one pixel per step. Text measuring 500 px at 120 px size keeps shrinking until
        // it fits in 352 px or the size stops above minTextSize. With a fractional minTextSize,
        // the result can end up to one pixel below it. This also leaves textPaint at the returned
        // size.
        while (size > minTextSize && textPaint.measureText(caption) > width) {
            size -= 1f;
            textPaint.setTextSize(size);
        }
        // Reports only when the text is still too wide at the final size; the listener gets the
        // available width cut to an int, and the size actually reached.
        if (textPaint.measureText(caption) > width && drawCaptionListener != null) {
            drawCaptionListener.showTextTooLong((int) width, size);
        }
        return size;
    }

    public void setupPaints(float textSize) {
        textPaint.setColor(textColor);
        // Uses bold default when no font family is named, otherwise creates the named family in
        // bold.
        textPaint.setTypeface(fontName == null ? Typeface.DEFAULT_BOLD : Typeface.create(fontName, Typeface.BOLD));
        // The stroke uses the fill's typeface so the outline follows the same glyph shapes.
        strokePaint.setTypeface(textPaint.getTypeface());
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(strokeWidth);
        textPaint.setTextSize(textSize);
        strokePaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (isMeme) {
            setupPaints(firstTextSize);
            drawTopCaption(canvas, width, height, topMarginCaption, leftRightMarginCaption, text);
            textX = width / 2f;
            // The paint still holds firstTextSize here, so this equals the baseline drawTopCaption
            // used. Ascent is negative, so topMargin minus ascent puts the top of the text at the
            // margin.
            textY = topMarginCaption - textPaint.ascent();
            setupPaints(secondTextSize);
            drawBottomCaption(canvas, width, height, bottomMarginCaption, leftRightMarginCaption, text2);
            textX2 = width / 2f;
            // Descent is positive, so the lowest point of the text sits bottomMargin above the
            // view's bottom edge.
            textY2 = height - bottomMarginCaption - textPaint.descent();
        } else {
            setupPaints(firstTextSize);
            drawCenterCaption(canvas, width, height, leftRightMarginCaption, text);
            textX = width / 2f;
            // Centres the glyph box: with ascent -90 and descent 24, the baseline lands 33 px
            // below the middle of the view.
            textY = height / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        }
    }

    /**
     * The draw methods use the paints' current text sizes, so the caller sets them first.
     */
    public void drawTopCaption(Canvas canvas, int width, int height, float topMargin, float leftRightMargin, String caption) {
        drawCaption(canvas, caption, width / 2f, topMargin - textPaint.ascent());
    }

    public void drawBottomCaption(Canvas canvas, int width, int height, float bottomMargin, float leftRightMargin, String caption) {
        drawCaption(canvas, caption, width / 2f, height - bottomMargin - textPaint.descent());
    }

    public void drawCenterCaption(Canvas canvas, int width, int height, float leftRightMargin, String caption) {
        drawCaption(canvas, caption, width / 2f, height / 2f - (textPaint.ascent() + textPaint.descent()) / 2f);
    }

    public void drawCaption(Canvas canvas, String caption, float x, float y) {
        // A null or empty caption draws nothing, neither stroke nor fill.
        if (caption == null || caption.isEmpty()) {
            return;
        }
        // The stroke is drawn first so the fill covers its inner half, leaving only an outline
        // around the glyphs.
        if (drawStroke) {
            canvas.drawText(caption, x, y, strokePaint);
        }
        canvas.drawText(caption, x, y, textPaint);
    }
}
