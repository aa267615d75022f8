package listeners;

/**
 * Owner of an alpha slider (PhotoEditorAlphaViewColorSelector); the slider shows its colour there.
 */
public interface AlphaColorListener {
}
