/*
 * A View that draws one background bitmap through imageMatrix, with scaleMatrix holding the same
 * fit at output size for export. setImage stores the bitmap, the layout size and the scale, then
 * rebuilds both matrices; setImagePath loads a file and reuses the size and scale stored by the
 * last setImage.
 */
package o4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;

import q4.MatrixUtils;
import x5.BlurUtil;

/**
 * The frame editor's background: an image covering the whole editing area. A tap reports it to its
 * OnImageClickListener.
 */
public class EditorImageView extends View {
    public Bitmap image;
    public final Matrix imageMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();
    public int layoutWidth;
    public int layoutHeight;
    public float outputScale = 1f;
    public OnImageClickListener listener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public interface OnImageClickListener {
        void onImageClick(EditorImageView view);
    }

    public EditorImageView(Context context) {
        super(context);
        // Setting a click listener also makes the view clickable, so taps reach the
        // OnImageClickListener.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(EditorImageView.this);
                }
            }
        });
    }

    /**
     * Shows image fitted to cover width x height; the output matrix covers it scale times larger.
     */
    public void setImage(Bitmap image, int width, int height, float scale) {
        this.image = image;
        this.layoutWidth = width;
        this.layoutHeight = height;
        this.outputScale = scale;
        // With a null image the old matrices stay but onDraw draws nothing; for example a 1080x720
        // area at scale 2 fits the output matrix to 2160x1440.
        if (image != null) {
            imageMatrix.set(MatrixUtils.createScaleMatrix(width, height, image.getWidth(), image.getHeight()));
            scaleMatrix.set(MatrixUtils.createScaleMatrix(width * scale, height * scale, image.getWidth(), image.getHeight()));
        }
        invalidate();
    }

    public Bitmap getImage() {
        return image;
    }

    public Matrix getScaleMatrix() {
        return scaleMatrix;
    }

    public void setImagePath(String path) {
        // Before any setImage call the stored size is 0x0 and the scale is 1.
        setImage(BlurUtil.loadBitmap(getContext(), path), layoutWidth, layoutHeight, outputScale);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap is skipped, since the presenter's release may have recycled it.
        if (image != null && !image.isRecycled()) {
            canvas.drawBitmap(image, imageMatrix, paint);
        }
    }
}
