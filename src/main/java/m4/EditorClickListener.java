/*
 * A custom View for one frame slot, built from its LayoutRequest: the constructor loads the mask
 * and any saved photo, onTouchEvent splits touches into taps, pans handed to touchHandler and long
 * presses, and onDraw composites the photo through the mask. Two matrix pairs are kept in step:
 * imageMatrix and maskMatrix place the bitmaps on screen, while scaledImageMatrix and
 * scaledMaskMatrix place them at outputScale for drawToCanvas. viewWidth, viewHeight, outputScale
 * and touchHandler are set from outside, and resetImage fits the photo to whatever viewWidth and
 * viewHeight hold at that moment.
 */
package m4;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.views.MultiTouchHandler;

import java.util.ArrayList;
import java.util.List;

import layout.LayoutRequest;
import q4.MatrixUtils;
import x5.BlurUtil;

/**
 * One photo slot of a frame: the photo, moved and zoomed by touch, shown only inside the slot's
 * mask. An empty slot shows its mask in grey. A tap reports the slot to its ImageListener; a long
 * press starts a drag that the presenter's drag listener turns into a swap.
 */
public class EditorClickListener extends View {
    public final LayoutRequest photoItem;
    public float viewWidth;
    public float viewHeight;
    /**
     * Factor from on-screen slot size to output size; offset and resetImage use it to keep the
     * scaled matrices in step with the screen ones.
     */
    public float outputScale = 1f;
    public Bitmap image;
    public Bitmap maskImage;
    public final Matrix imageMatrix = new Matrix();
    public final Matrix scaledImageMatrix = new Matrix();
    /**
     * No code here changes the two mask matrices, so unless set from outside they stay identity
     * and draw the mask at its own pixel size.
     */
    public final Matrix maskMatrix = new Matrix();
    public final Matrix scaledMaskMatrix = new Matrix();
    public MultiTouchHandler touchHandler;
    /**
     * Corners of the slot in view pixels, rebuilt on every size change.
     */
    public List<PointF> polygon = new ArrayList<>();
    public ImageListener imageListener;
    public RelativeLayout.LayoutParams originalLayoutParams;
    public boolean selected;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * downX, downY and moved track the current gesture: moved turns true once the finger leaves
     * touch slop, after which the gesture is a pan, not a tap, and cannot start a drag.
     */
    public float downX;
    public float downY;
    public boolean moved;

    /**
     * Hears taps on a slot.
     */
    public interface ImageListener {
        default void onImageClick(EditorClickListener view) {
        }
    }

    public EditorClickListener(Context context, LayoutRequest photoItem) {
        super(context);
        this.photoItem = photoItem;
        maskImage = BlurUtil.loadBitmap(context, photoItem.assetPath);
        // A null or empty imagePath leaves image null, so the slot draws as a grey mask.
        if (photoItem.imagePath != null && photoItem.imagePath.length() > 0) {
            image = BlurUtil.loadBitmap(context, photoItem.imagePath);
        }
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // No drag for an empty slot or once the finger has panned; returning false leaves
                // the long click unconsumed.
                if (image == null || moved) {
                    return false;
                }
                // The view itself is the drag's local state, which the presenter's drop handler
                // reads to find the source slot; the clip data carries nothing it needs.
                return startDrag(ClipData.newPlainText("frame", ""), new DragShadowBuilder(v), v, 0);
            }
        });
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getMaskImage() {
        return maskImage;
    }

    public Matrix getScaleMatrix() {
        return scaledImageMatrix;
    }

    public Matrix getScaleMaskMatrix() {
        return scaledMaskMatrix;
    }

    public LayoutRequest getPhotoItem() {
        return photoItem;
    }

    public void setOnImageClickListener(ImageListener listener) {
        this.imageListener = listener;
    }

    public void setOriginalLayoutParams(RelativeLayout.LayoutParams params) {
        this.originalLayoutParams = params;
    }

    /**
     * Loads the photo at path into this slot, fitted to cover it.
     */
    public void setImagePath(String path) {
        // The path is stored on the LayoutRequest first so the template data, and the drop swap
        // that reads it, keep the photo's location.
        photoItem.imagePath = path;
        image = BlurUtil.loadBitmap(getContext(), path);
        resetImage();
    }

    /**
     * Fits the current photo to cover the slot again.
     */
    public void resetImage() {
        if (image != null) {
            // Both matrices are rebuilt from scratch, so any pan or zoom is lost; the output one
            // uses the slot size times outputScale, e.g. a 300x200 slot at scale 2 is fitted as
            // 600x400.
            imageMatrix.set(MatrixUtils.createScaleMatrix(viewWidth, viewHeight, image.getWidth(), image.getHeight()));
            scaledImageMatrix.set(MatrixUtils.createScaleMatrix(outputScale * viewWidth, outputScale * viewHeight, image.getWidth(), image.getHeight()));
        }
        invalidate();
    }

    public void clearImage() {
        image = null;
        invalidate();
    }

    /**
     * Marks this slot as the chosen one and clears the mark of the slot chosen before.
     */
    public void select(EditorClickListener previous) {
        // Skipping previous == this keeps a reselected slot from clearing its own mark.
        if (previous != null && previous != this) {
            previous.selected = false;
            previous.invalidate();
        }
        selected = true;
        invalidate();
    }

    /**
     * Moves the photo inside the slot.
     */
    public void offset(float dx, float dy) {
        imageMatrix.postTranslate(dx, dy);
        // The output matrix moves the same distance in output pixels: dx 10 at outputScale 2 moves
        // it by 20.
        scaledImageMatrix.postTranslate(dx * outputScale, dy * outputScale);
        invalidate();
    }

    /**
     * Draws the masked photo at output size into canvas, whose origin is this slot's corner.
     */
    public void drawToCanvas(Canvas canvas) {
        drawMasked(canvas, scaledImageMatrix, scaledMaskMatrix);
    }

    public void drawMasked(Canvas canvas, Matrix photoMatrix, Matrix mask) {
        // Nothing is drawn without both a live photo and a mask; drawing a recycled bitmap would
        // throw.
        if (image == null || image.isRecycled() || maskImage == null) {
            return;
        }
        // An offscreen layer holds the photo alone, so the DST_IN step below trims only the photo
        // and not what the canvas already shows under this slot.
        int layer = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null);
        canvas.drawBitmap(image, photoMatrix, paint);
        // DST_IN keeps the photo's pixels only where the mask has alpha, scaled by that alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(maskImage, mask, paint);
        // Reset so later draws with the shared paint composite normally.
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        polygon.clear();
        polygon.add(new PointF(0, 0));
        polygon.add(new PointF(w, 0));
        polygon.add(new PointF(w, h));
        polygon.add(new PointF(0, h));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null && !image.isRecycled()) {
            drawMasked(canvas, imageMatrix, maskMatrix);
        } else if (maskImage != null) {
            // The SRC_IN filter keeps the mask's shape and alpha but paints it light grey as the
            // empty-slot placeholder.
            paint.setColorFilter(new PorterDuffColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(maskImage, maskMatrix, paint);
            paint.setColorFilter(null);
        }
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
            paint.setColor(Color.YELLOW);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            // Restores the shared paint's fill style after the outline.
            paint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // DOWN starts a gesture; a MOVE counts as a pan only beyond the system touch slop, so a
        // small wobble still ends as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            moved = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            moved = true;
        }
        // The handler gets DOWN so it knows the start point, then only moves past the slop or
        // multi-finger events; moves in between are held back so a tap does not nudge the photo.
        if (image != null && touchHandler != null && (moved || event.getPointerCount() > 1 || event.getActionMasked() == MotionEvent.ACTION_DOWN)) {
            touchHandler.touch(event);
            invalidate();
        }
        // An UP that never left the slop is a tap; it is reported even when the slot is empty so
        // the presenter can ask for a photo.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved && imageListener != null) {
            imageListener.onImageClick(this);
        }
        // super keeps the View's own long-press timing, which drives the drag set up in the
        // constructor; returning true keeps this view receiving the rest of the gesture.
        super.onTouchEvent(event);
        return true;
    }
}
