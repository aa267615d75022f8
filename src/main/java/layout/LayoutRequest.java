package layout;

import android.graphics.RectF;

/**
 * One photo slot of a frame template: its mask image (assetPath), whose size is the slot size, its
 * position (x, y) in frame-image pixels, and the photo chosen for it.
 */
public class LayoutRequest {
    public int layer;
    public String assetPath;
    public float width;
    public float height;
    public float x;
    public float y;
    public String imagePath;
    /**
     * The slot's rectangle as fractions of the frame size.
     */
    public RectF bound = new RectF();
}
