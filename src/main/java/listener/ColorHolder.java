package listener;

/**
 * The scrapbook screen's current colour, shared by its fragments.
 */
public interface ColorHolder {
    int getColor();

    void setColor(int color);
}
