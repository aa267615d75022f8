/*
 * A text layer for a multi-touch photo editor. It keeps the text, color, pixel size and font path,
 * builds a TextDrawable from them, and passes later text and color changes on to that drawable
 * once it exists. Pinch scaling grows or shrinks the stored size in getScaledCenter. drawScaled,
 * at any scale but 1, searches for the largest size that fits the scaled bounds, draws with it,
 * then puts the drawable's size back. Fields are written to and read from a Parcel after the
 * superclass data, in one fixed order.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;

import photoframe.templates.TextMeasurer;
import v4.TextDrawable;

public class TextEntity extends PhotoEditorImageModel {
    public String text;
    public int textColor = Color.BLACK;
    public float textSize = 18;
    public String fontPath = "";
    public float previousScale = 0;

    public TextEntity(String str, Resources rs) {
        super(-1, rs);
        text = str;
        // Converts the 18 sp default to pixels for this display, so textSize holds pixels from
        // here on.
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, rs.getDisplayMetrics());
    }

    public void setText(String str) {
        text = str;
        if(imageDrawable != null) {
            TextDrawable td = (TextDrawable) imageDrawable;
            td.setText(str);
        }
    }

    public void setTextColor(int color) {
        textColor = color;
        if(imageDrawable != null) {
            TextDrawable td = (TextDrawable) imageDrawable;
            td.setColor(color);
        }
    }

    @Override
    public boolean hasNoImage() {
        // Text made only of whitespace counts as no content.
        return text == null || text.trim().length() == 0;
    }

    @Override
    public float[] getScaledCenter(float scale, float viewScale) {
        TextDrawable d = (TextDrawable) imageDrawable;

        // The first call only records the scale. Later calls add 50 times the relative change:
        // going from 1.0 to 1.1 adds 5 px, and the size never drops below 12.
        if(previousScale > 0){
            float delta = 50*((scale / previousScale) - 1);
            textSize = Math.max(12, textSize + delta);
            d.setTextSize(textSize);
        }
        previousScale = scale;

        // Half the drawable's size, measured after any resize above.
        float nw = d.getWidth()/2;
        float nh = d.getHeight()/2;

        return new float[]{nw, nh};
    }



    @Override
    public Drawable loadDrawable(Context context) {
        TextDrawable d = new TextDrawable(textSize, text);
        d.setTextSize(textSize);
        d.setColor(textColor);
        d.setFontPath(fontPath);
        return d;
    }

    @Override
    public void drawScaled(Canvas canvas, float scale) {
        if (scale != 1.0f) {
            canvas.save();
            TextDrawable textDrawable = (TextDrawable) imageDrawable;
            float cx = (left + right) * scale / 2;
            float cy = (top + bottom) * scale / 2;
            float viewWidth = right * scale - left * scale;
            float viewHeight = bottom * scale - top * scale;
            float newSize = textDrawable.getTextSize();
            float maxSize;

            // Below 1 the search runs upward from 12 to the current size. Otherwise it may reach
            // three times the current size.
            if (scale < 1f) {
                maxSize = newSize;
                newSize = 12;
            } else {
                maxSize = 3 * newSize;
            }
            // when every size fits, newSize is stepped back to the last size tested
            for (; newSize <= maxSize; newSize += 1) {
                // TODO: O(n)
                textDrawable.getPaint().setTextSize(newSize);
                int[] measure = TextMeasurer.measure(textDrawable.getPaint(), textDrawable.getText(), textDrawable.getLines());
                // The first size whose measured text overflows the scaled width or height ends the
                // search one step lower.
                if (measure[0] > viewWidth || measure[1] > viewHeight) {
                    newSize -= 1;
                    break;
                }
            }

            // With maxSize 20 and no overflow, the loop leaves newSize at 21, and this clamps it
            // back to 20.
            if (newSize > maxSize) {
                newSize = Math.min(newSize - 1, maxSize);
            }

            // restore paint to original
            textDrawable.getPaint().setTextSize(textDrawable.getTextSize());
            // The stored size is swapped in only for this draw and restored at the end, so scaled
            // drawing never changes the entity's own size.
            float origSize = textDrawable.getTextSize();
            textDrawable.setTextSize(newSize);

            textDrawable.setBounds((int) (left * scale), (int) (top * scale), (int) (right * scale), (int) (bottom * scale));

            canvas.translate(cx, cy);
            // angle is in radians, and Canvas.rotate takes degrees. The translations make the
            // rotation turn about the scaled center.
            canvas.rotate(angle * 180f / ((float) Math.PI));
            canvas.translate(-cx, -cy);

            imageDrawable.draw(canvas);
            canvas.restore();
            textDrawable.setTextSize(origSize);
        } else {
            super.drawScaled(canvas, scale);
        }
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    private TextEntity(Parcel parcel){
        super(parcel);
        text = parcel.readString();
        textColor = parcel.readInt();
        textSize = parcel.readFloat();
        fontPath = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(text);
        out.writeInt(textColor);
        out.writeFloat(textSize);
        out.writeString(fontPath);
    }

    /**
     * Android uses this static CREATOR to rebuild TextEntity objects from a Parcel.
     */
    public static final Parcelable.Creator<TextEntity> CREATOR = new Parcelable.Creator<TextEntity>() {
        public TextEntity createFromParcel(Parcel parcel){
            return new TextEntity(parcel);
        }
        public TextEntity[] newArray(int size) {
            return new TextEntity[size];
        }
    };
}
