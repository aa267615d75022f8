/*
 * Gives the base filter each pixel's straight-line distance from a centre point, which it compares
 * with radius.
 */
package blur;

/**
 * Selective blur around a circle: sharp within radius of center.
 */
public class CircleSelectiveBlurFilter extends SelectiveBlurFilter {
    public float[] center = {0f, 0f};

    public CircleSelectiveBlurFilter() {
    }

    public CircleSelectiveBlurFilter(float[] center, float radius, float blurSize) {
        this.center = center;
        this.radius = radius;
        this.blurSize = blurSize;
    }

    /**
     * Keeps the caller's array itself, so later edits to that array move the centre without
     * setting pending.
     */
    public void setCenter(float[] center) {
        this.center = center;
        pending = true;
    }

    @Override
    public float distance(float x, float y) {
        // With center {100, 100}, the point (103, 104) gives hypot(3, 4) = 5.
        return (float) Math.hypot(x - center[0], y - center[1]);
    }
}
