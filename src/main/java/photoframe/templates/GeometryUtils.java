/*
 * Point-in-polygon test over an ordered list of corner points.
 */
package photoframe.templates;

import android.graphics.PointF;

import java.util.List;

public final class GeometryUtils {
    /**
     * Whether point lies inside polygon (its corners in order), by ray casting.
     */
    public static boolean contains(List<PointF> polygon, PointF point) {
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            PointF a = polygon.get(i);
            PointF b = polygon.get(j);
            // Each edge that crosses the point's horizontal line to its right flips inside; the
            // first test means a.y != b.y, so the division never divides by zero.
            if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside;
            }
        }
        return inside;
    }
}
