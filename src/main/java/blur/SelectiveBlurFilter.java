package blur;

import android.graphics.Bitmap;

import filter.ImageFilter;

/**
 * Keeps a focus area sharp and shows the blurred copy of the image outside it, with a soft edge
 * blurSize wide. Coordinates are the processed bitmap's pixels with y counted up from the bottom.
 */
public abstract class SelectiveBlurFilter extends ImageFilter {
    public float radius;
    public float blurSize;
    public Bitmap blurredBitmap;

    public void setRadius(float radius) {
        this.radius = radius;
        pending = true;
    }

    public float getRadius() {
        return radius;
    }

    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
        pending = true;
    }

    public void setBlurredBitmap(Bitmap blurredBitmap) {
        this.blurredBitmap = blurredBitmap;
    }

    /**
     * Distance of the point (x, y) from the focus centre or line.
     */
    public abstract float distance(float x, float y);

    @Override
    public Bitmap process(Bitmap source) {
        if (blurredBitmap == null) {
            return source;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        Bitmap blurred = blurredBitmap.getWidth() == w && blurredBitmap.getHeight() == h ? blurredBitmap : Bitmap.createScaledBitmap(blurredBitmap, w, h, true);
        int[] sharp = new int[w * h];
        int[] soft = new int[w * h];
        source.getPixels(sharp, 0, w, 0, 0, w, h);
        blurred.getPixels(soft, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float over = distance(x, h - y) - radius;
                float t = blurSize > 0 ? Math.min(Math.max(over / blurSize, 0f), 1f) : (over > 0 ? 1f : 0f);
                int i = y * w + x;
                sharp[i] = mix(sharp[i], soft[i], t);
            }
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(sharp, 0, w, 0, 0, w, h);
        return result;
    }

    static int mix(int a, int b, float t) {
        int result = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xff;
            int cb = (b >>> shift) & 0xff;
            result |= Math.round(ca + (cb - ca) * t) << shift;
        }
        return result;
    }
}
