package filter;

import android.graphics.Bitmap;

/**
 * An image filter of the editor. This base class leaves the image as it is; subclasses return a
 * filtered copy from process. pending marks parameter changes that apply() has not taken in yet.
 */
public class ImageFilter {
    public boolean initialized;
    public boolean pending;

    public void init() {
        initialized = true;
    }

    public void apply() {
        pending = false;
    }

    public Bitmap process(Bitmap source) {
        return source;
    }
}
