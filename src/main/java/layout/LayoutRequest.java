package layout;

import android.graphics.RectF;

/**
 * One photo slot of a frame template: its mask image (assetPath), whose size is the slot size, its
 * left and top in frame-image pixels (width, height: the names the template data sets them under),
 * and the photo chosen for it.
 */
public class LayoutRequest {
    public int layer;
    public String assetPath;
    public float width;
    public float height;
    public String imagePath;
    /**
     * The slot's rectangle as fractions of the frame size.
     */
    public RectF bound = new RectF();
}
