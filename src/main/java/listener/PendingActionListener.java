package listener;

/**
 * Marks the screen that hosts the scrapbook fragments.
 */
public interface PendingActionListener {
}
