package listeners;

/**
 * A screen whose colour is being picked: the colour it holds and each change of it.
 */
public interface PendingActionListener {
    int getSelectedColor();

    void onColorChanged(int color);
}
