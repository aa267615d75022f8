package q4;

import android.graphics.Matrix;

public final class MatrixUtils {
    /**
     * A matrix that scales a srcWidth x srcHeight image to cover width x height, centred; the
     * overflowing side is cropped.
     */
    public static Matrix createScaleMatrix(float width, float height, float srcWidth, float srcHeight) {
        float scale = Math.max(width / srcWidth, height / srcHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - srcWidth * scale) / 2f, (height - srcHeight * scale) / 2f);
        return matrix;
    }
}
