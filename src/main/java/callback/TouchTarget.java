package callback;

/**
 * A view or handler that takes part in the scrapbook's touch handling.
 */
public interface TouchTarget {
}
