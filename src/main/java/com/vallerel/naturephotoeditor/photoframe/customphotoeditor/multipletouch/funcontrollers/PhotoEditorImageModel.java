/*
 * Image layer placed on a multi-touch editing canvas, with its source given as a content Uri or a
 * drawable resource id. The drawable is transient: setInitialPosition or reloadResources loads it,
 * reads its intrinsic size and lays out the bounds through updateBounds. drawScaled paints it
 * rotated about its centre, with an optional offset shadow, and release recycles its bitmap.
 * writeToParcel writes the base geometry and then this class's fields, and the Parcel constructor
 * reads them back in the same order.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Parcel;

import com.vallerel.naturephotoeditor.photoframe.R;

import loaders.BitmapLoader;

public class PhotoEditorImageModel extends PhotoEditorMultiTouchEntity {
    /**
     * Not parcelled, so after a restore from a Parcel it stays null until reloadResources or
     * setInitialPosition loads it again.
     */
    public transient Drawable imageDrawable;
    /**
     * Fraction of the shorter screen side that the image's longer side fills on first placement.
     */
    public double initialScale = 0.25;
    public Uri imageUri = null;
    /**
     * −1, or any value ≤ 0, means no resource; hasNoImage and loadDrawable both test for > 0.
     */
    public int resourceId = -1;

    public boolean flipped = false;

    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int borderColor = 0xFF00FF00;
    public float borderWidth = 3.0f;
    public boolean movable = true;
    public RectF bounds = new RectF();
    public boolean shadowEnabled;
    public int shadowOffset;
    public GradientDrawable shadowDrawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{Color.TRANSPARENT, Color.GRAY});
    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Creator<PhotoEditorImageModel> CREATOR = new Creator<PhotoEditorImageModel>() {
        @Override
        public PhotoEditorImageModel createFromParcel(Parcel in) {
            return new PhotoEditorImageModel(in);
        }

        @Override
        public PhotoEditorImageModel[] newArray(int size) {
            return new PhotoEditorImageModel[size];
        }
    };

    /**
     * The read order must mirror the two writeToParcel methods exactly: base booleans, sizes and
     * geometry first, then initialScale, Uri, resourceId, flags, border and bounds. Shadow
     * settings are not stored, so a restored layer starts with the shadow off and offset 0.
     */
    public PhotoEditorImageModel(Parcel dest) {
        shadowEnabled = false;
        shadowOffset = 0;

        boolean[] booleans = new boolean[3];
        dest.readBooleanArray(booleans);
        needsFit = booleans[0];
        flipHorizontal = booleans[1];
        flipVertical = booleans[2];

        this.width = dest.readInt();
        this.height = dest.readInt();
        this.displayWidth = dest.readInt();
        this.displayHeight = dest.readInt();

        this.centerX = dest.readFloat();
        this.centerY = dest.readFloat();
        this.scaleX = dest.readFloat();
        this.scaleY = dest.readFloat();
        this.angle = dest.readFloat();

        this.left = dest.readFloat();
        this.right = dest.readFloat();
        this.top = dest.readFloat();
        this.bottom = dest.readFloat();
        this.handleX = dest.readFloat();
        this.handleY = dest.readFloat();
        this.rightEdge = dest.readFloat();
        this.bottomEdge = dest.readFloat();
        this.anchorX = dest.readFloat();
        this.anchorY = dest.readFloat();
        this.layer = dest.readInt();

        this.initialScale = dest.readDouble();
        this.imageUri = dest.readParcelable(Uri.class.getClassLoader());
        this.resourceId = dest.readInt();

        boolean[] bs = new boolean[2];
        dest.readBooleanArray(bs);
        this.flipped = bs[0];
        this.movable = bs[1];

        this.borderColor = dest.readInt();
        this.borderWidth = dest.readFloat();
        this.bounds = dest.readParcelable(RectF.class.getClassLoader());
    }

    public PhotoEditorImageModel(Uri imageUri, Resources res) {
        super(res);

        shadowEnabled = false;
        shadowOffset = 0;

        this.imageUri = imageUri;
        this.resourceId = -1;
        initBorder(res);
    }

    /**
     * Only the stroke paint is set up here; borderColor is not applied to it.
     */
    public void initBorder(Resources res) {
        borderWidth = res.getDimension(R.dimen.image_border_size);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
    }

    public PhotoEditorImageModel(int resourceId, Resources res) {
        super(res);
        shadowEnabled = false;
        shadowOffset = 0;

        this.resourceId = resourceId;
        this.imageUri = null;
        initBorder(res);
    }

    @Override
    public void draw(Canvas canvas) {
        drawScaled(canvas, 1.0f);
    }

    /**
     * d scales every coordinate, so the layer can be drawn into a canvas of a different size; draw
     * passes 1.0.
     */
    public void drawScaled(Canvas canvas, float d) {
        canvas.save();
        Drawable drawable = imageDrawable;
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            // A missing or recycled bitmap is skipped, because drawing a recycled bitmap throws.
            if (bmp == null || bmp.isRecycled()) {
                return;
            }
        }

        // The pivot is the centre of the scaled rectangle; for example, left 100, right 300 and d
        // 0.5 give ph 100.
        float ph = ((this.right + this.left) * d) / 2.0f;
        float pv = ((this.bottom + this.top) * d) / 2.0f;

        imageDrawable.setBounds((int) (this.left * d), (int) (this.top * d), (int) (this.right * d), (int) (this.bottom * d));
        canvas.translate(ph, pv);
        // angle is in radians and Canvas.rotate takes degrees, so π/2 becomes 90.
        canvas.rotate((this.angle * 180.0f) / 3.1415927f);
        canvas.translate(-ph, -pv);

        // The shadow is drawn only for layers that are not movable and have an offset of at least
        // 2. It is painted under the image and shares its rotation.
        if (shadowEnabled && !movable) {
            if (shadowOffset > 1) {
                shadowDrawable.setBounds((int) ((this.left + shadowOffset) * d), (int) ((this.top + shadowOffset) * d), (int) ((this.right + shadowOffset) * d), (int) ((this.bottom + shadowOffset) * d));
                shadowDrawable.setCornerRadius(5);
                shadowDrawable.draw(canvas);
            }
        }

        imageDrawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public void release() {
        Drawable drawable = imageDrawable;
        if (drawable instanceof BitmapDrawable && drawable != null) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        this.imageDrawable = null;
    }

    @Override
    public void reloadResources(Context context) {
        updateDisplayMetrics(context.getResources());

        // A drawable that is already loaded is reused; only a missing one is loaded again.
        if (imageDrawable == null) {
            imageDrawable = loadDrawable(context);
        }

        // When the Uri cannot be loaded, the source is cleared so hasNoImage reports true; a
        // resource id that failed to load is left as it is.
        if (imageDrawable == null) {
            if (imageUri != null) {
                imageUri = null;
                resourceId = -1;
            }
            return;
        }

        this.width = imageDrawable.getIntrinsicWidth();
        this.height = imageDrawable.getIntrinsicHeight();
        // Lays out the saved centre, scale and angle again around the new intrinsic size.
        updateBounds(this.centerX, this.centerY, this.scaleX, this.scaleY, this.angle);
    }

    public boolean hasNoImage() {
        return imageUri == null && this.resourceId <= 0;
    }

    public Drawable loadDrawable(Context context) {
        Resources resources = context.getResources();
        if (imageUri != null) {
            return BitmapLoader.loadDrawable(context, imageUri);
        } else if (resourceId > 0) {
            return resources.getDrawable(resourceId);
        }
        return null;
    }

    public void setInitialPosition(Context context, float touchX, float touchY, float initialAngle) {
        updateDisplayMetrics(context.getResources());
        // The anchor keeps the raw touch point even if the image then fails to load.
        this.anchorX = touchX;
        this.anchorY = touchY;

        if (imageDrawable == null) {
            imageDrawable = loadDrawable(context);
        }

        if (imageDrawable == null) {
            if (imageUri != null) {
                imageUri = null;
                resourceId = -1;
            }
            return;
        }

        this.width = imageDrawable.getIntrinsicWidth();
        this.height = imageDrawable.getIntrinsicHeight();

        // First placement scales the image to fit. Example: a 1080 × 1920 screen and a 2000 × 1000
        // image give 1080 / 2000 × 0.25 = 0.135, so the image is centred on the touch at 270 ×
        // 135. needsFit is then cleared so later calls keep the user's transform.
        if (this.needsFit) {
            float minDimension = Math.min(this.displayWidth, this.displayHeight);
            float maxImageDimension = Math.max(this.width, this.height);
            float fitScale = (float) (minDimension / maxImageDimension * initialScale);

            this.angle = initialAngle;
            this.needsFit = false;
            updateBounds(touchX, touchY, fitScale, fitScale, this.angle);
        } else {
            updateBounds(this.centerX, this.centerY, this.scaleX, this.scaleY, this.angle);
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The base fields must come first because the Parcel constructor reads them first.
        super.writeToParcel(parcel, flags);
        parcel.writeDouble(this.initialScale);
        parcel.writeParcelable(this.imageUri, flags);
        parcel.writeInt(this.resourceId);
        boolean[] zArr = new boolean[2];
        zArr[0] = this.flipped;
        zArr[1] = this.movable;
        parcel.writeBooleanArray(zArr);
        parcel.writeInt(this.borderColor);
        parcel.writeFloat(this.borderWidth);
        parcel.writeParcelable(this.bounds, flags);
    }
}
