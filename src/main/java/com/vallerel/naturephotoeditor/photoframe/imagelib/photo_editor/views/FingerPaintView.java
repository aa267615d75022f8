/*
 * Each ACTION_DOWN starts a FingerPath that captures the current colour, paintSize and effect.
 * Each later move of at least 2 px on either axis appends a point to the last path. onDraw
 * rebuilds a Path for each FingerPath and draws them in list order on an offscreen layer. It
 * switches the shared paint's colour, width and effect for each stroke, then puts back the current
 * effect. FingerPath writes itself to a Parcel and is rebuilt from one field by field in the same
 * order.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Records finger strokes over the image, each with its colour, width (view pixels) and effect: 0
 * normal, 1 blur, 2 emboss, 3 paint only over earlier strokes, 4 erase earlier strokes.
 */
public class FingerPaintView extends View {

    public static final class FingerPath implements Parcelable {
        public int color;
        public float strokeWidth;
        public int effect;
        public ArrayList<PointF> points = new ArrayList<>();

        public FingerPath(int color, float strokeWidth, int effect) {
            this.color = color;
            this.strokeWidth = strokeWidth;
            this.effect = effect;
        }

        FingerPath(Parcel in) {
            // Reads in the same order writeToParcel writes: colour, width, effect, then the point
            // list.
            this(in.readInt(), in.readFloat(), in.readInt());
            in.readTypedList(points, PointF.CREATOR);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(color);
            out.writeFloat(strokeWidth);
            out.writeInt(effect);
            out.writeTypedList(points);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<FingerPath> CREATOR = new Creator<FingerPath>() {
            @Override
            public FingerPath createFromParcel(Parcel in) {
                return new FingerPath(in);
            }

            @Override
            public FingerPath[] newArray(int size) {
                return new FingerPath[size];
            }
        };
    }

    /**
     * Strokes in drawing order: later ones are drawn over earlier ones, or clear them with effect
     * 4.
     */
    public List<FingerPath> fingerPaths = new ArrayList<>();
    /**
     * A single Path is shared by all strokes and reset before each one is built.
     */
    public Path path = new Path();
    public Paint paint = new Paint();
    public float touchX;
    public float touchY;
    public float paintSize;
    public int paintColor = Color.RED;
    public int effect;

    public FingerPaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The default width comes from a dimension resource, already converted to pixels.
        paintSize = getResources().getDimension(R.dimen.photo_editor_min_finger_width);
    }

    public void setPaintSize(float paintSize) {
        this.paintSize = paintSize;
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    public int getEffect() {
        return effect;
    }

    /**
     * Sets the effect of the next stroke and puts the matching filter or transfer mode on paint.
     */
    public void setPaintEffect(int effect) {
        this.effect = effect;
        // Both are cleared first, so switching effects never carries over the previous filter; 0
        // or any unknown value leaves a plain stroke.
        paint.setMaskFilter(null);
        paint.setXfermode(null);
        if (effect == 1) {
            // Blurs the stroke edge with an 8 px radius.
            paint.setMaskFilter(new BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL));
        } else if (effect == 2) {
            paint.setMaskFilter(new EmbossMaskFilter(new float[]{1f, 1f, 1f}, 0.4f, 6f, 3.5f));
        } else if (effect == 3) {
            // SRC_ATOP keeps the layer's existing coverage, so the stroke shows only where earlier
            // strokes already are.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        } else if (effect == 4) {
            // CLEAR turns the layer transparent under the stroke, removing earlier strokes there
            // but not the view beneath.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saved because the loop calls setPaintEffect for each stroke, which overwrites effect and
        // the paint's filter.
        int current = effect;
        // Strokes go on a layer of their own, so erase and paint-over act on strokes only.
        int layer = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
        for (FingerPath fingerPath : fingerPaths) {
            path.reset();
            paint.setColor(fingerPath.color);
            paint.setStrokeWidth(fingerPath.strokeWidth);
            setPaintEffect(fingerPath.effect);
            for (int i = 0; i < fingerPath.points.size(); i++) {
                PointF point = fingerPath.points.get(i);
                if (i == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    path.lineTo(point.x, point.y);
                }
            }
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(layer);
        // Restores the selected effect field and its filter after the loop changed them.
        setPaintEffect(current);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The stroke captures colour, width and effect now, so later setter calls affect
                // only new strokes.
                FingerPath fingerPath = new FingerPath(paintColor, paintSize, effect);
                fingerPath.points.add(new PointF(x, y));
                fingerPaths.add(fingerPath);
                break;
            case MotionEvent.ACTION_MOVE:
                // touchX/touchY hold the last recorded point; moves under 2 px on both axes are
                // dropped and cause no redraw.
                if (!fingerPaths.isEmpty() && (Math.abs(x - touchX) >= 2f || Math.abs(y - touchY) >= 2f)) {
                    fingerPaths.get(fingerPaths.size() - 1).points.add(new PointF(x, y));
                } else {
                    return true;
                }
                break;
            default:
                // Up, cancel and other actions are consumed without changing strokes.
                return true;
        }
        // Reached only after a down or an accepted move, so the last point is always the last one
        // recorded.
        touchX = x;
        touchY = y;
        invalidate();
        return true;
    }
}
