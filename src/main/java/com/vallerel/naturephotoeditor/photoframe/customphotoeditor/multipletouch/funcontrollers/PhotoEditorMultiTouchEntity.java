/*
 * Abstract base for items that are moved, scaled and rotated on a multi-touch canvas. It keeps the
 * item's intrinsic size, the screen size in the current orientation, and the transform as a
 * centre, a per-axis scale and an angle. updateBounds turns that transform into an axis-aligned
 * rectangle and a handle corner. Subclasses load, draw and release the content, and append their
 * own fields after the base writeToParcel.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.List;

public abstract class PhotoEditorMultiTouchEntity implements Parcelable {
    public List<PointF> touchPoints;
    /**
     * True until a subclass first places the item with a fitted scale.
     */
    public boolean needsFit = true;
    public int displayWidth;
    public int displayHeight;
    public int width;
    public int height;
    public float centerX;
    public float centerY;
    public float scaleX;
    public float scaleY;
    public float angle;
    public float left;
    public float right;
    public float top;
    public float bottom;
    public float handleX;
    public float handleY;
    public float rightEdge;
    public float bottomEdge;
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    public float anchorX;
    public float anchorY;
    public int layer = 1;
    public Matrix transformMatrix;
    public float[] pointBuffer;

    public PhotoEditorMultiTouchEntity() {
        new Paint();
        transformMatrix = new Matrix();
        pointBuffer = new float[2];
        touchPoints = new ArrayList<>();
    }

    public PhotoEditorMultiTouchEntity(Resources resources) {
        new Paint();
        transformMatrix = new Matrix();
        pointBuffer = new float[2];
        touchPoints = new ArrayList<>();
        updateDisplayMetrics(resources);
    }

    /**
     * Returns half the scaled width and height, not a point. width / 2 is integer division, so
     * width 101 with scale 2 gives 100, not 101.
     */
    public float[] getScaledCenter(float scaleX, float scaleY) {
        float centerX = (this.width / 2) * scaleX;
        float centerY = (this.height / 2) * scaleY;
        return new float[]{centerX, centerY};
    }

    public void updateDisplayMetrics(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // Display sizes follow orientation: in landscape the width is the longer side, otherwise
        // the shorter. Example: 1080 × 2340 pixels in portrait give displayWidth 1080 and
        // displayHeight 2340.
        this.displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.max(screenWidth, screenHeight)
                : Math.min(screenWidth, screenHeight);

        this.displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Math.min(screenWidth, screenHeight)
                : Math.max(screenWidth, screenHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds an unrotated rectangle centred on the touch point, with half-extents from
     * getScaledCenter. For example, width 400, height 200 and scale 0.5 at (300, 300) give left
     * 200, top 250, right 400 and bottom 350. The angle is only stored. Always returns true.
     */
    public boolean updateBounds(float touchX, float touchY, float scaleX, float scaleY, float angle) {
        float[] dimensions = getScaledCenter(scaleX, scaleY);
        float halfWidth = dimensions[0];
        float halfHeight = dimensions[1];

        this.left = touchX - halfWidth;
        this.top = touchY - halfHeight;
        this.right = touchX + halfWidth;
        this.bottom = touchY + halfHeight;

        // handle area sits 40px inside the bottom-right corner
        float handleOffset = 40;
        // Continuing the example above, right 400 and bottom 350 put the handle at (360, 310).
        this.handleX = this.right - handleOffset;
        this.handleY = this.bottom - handleOffset;
        this.rightEdge = this.right;
        this.bottomEdge = this.bottom;

        this.centerX = touchX;
        this.centerY = touchY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;

        return true;
    }

    public abstract void reloadResources(Context context);

    @Override
    public void writeToParcel(Parcel out, int flags) {
        boolean[] flagsArray = new boolean[3];
        flagsArray[0] = this.needsFit;
        flagsArray[1] = this.flipHorizontal;
        flagsArray[2] = this.flipVertical;
        out.writeBooleanArray(flagsArray);
        out.writeInt(this.width);
        out.writeInt(this.height);
        out.writeInt(this.displayWidth);
        out.writeInt(this.displayHeight);
        out.writeFloat(this.centerX);
        out.writeFloat(this.centerY);
        out.writeFloat(this.scaleX);
        out.writeFloat(this.scaleY);
        out.writeFloat(this.angle);
        out.writeFloat(this.left);
        out.writeFloat(this.right);
        out.writeFloat(this.top);
        out.writeFloat(this.bottom);
        out.writeFloat(this.handleX);
        out.writeFloat(this.handleY);
        out.writeFloat(this.rightEdge);
        out.writeFloat(this.bottomEdge);
        out.writeFloat(this.anchorX);
        out.writeFloat(this.anchorY);
        out.writeInt(this.layer);
    }

    public abstract void draw(Canvas canvas);

    public abstract void release();
}
