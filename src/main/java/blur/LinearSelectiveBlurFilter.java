package blur;

/**
 * Selective blur along a line A*x + B*y + C = 0 (line = {A, B, C}): sharp within radius of it.
 */
public class LinearSelectiveBlurFilter extends SelectiveBlurFilter {
    public float[] line = {0f, 1f, 0f};
    public int lineLocation;

    public LinearSelectiveBlurFilter() {
    }

    public LinearSelectiveBlurFilter(float[] line, float radius, float blurSize, int lineLocation) {
        this.line = line;
        this.radius = radius;
        this.blurSize = blurSize;
        this.lineLocation = lineLocation;
    }

    public void setLine(int location, float[] line) {
        this.lineLocation = location;
        this.line = line;
        pending = true;
    }

    @Override
    public float distance(float x, float y) {
        float length = (float) Math.hypot(line[0], line[1]);
        return length == 0f ? 0f : Math.abs(line[0] * x + line[1] * y + line[2]) / length;
    }
}
