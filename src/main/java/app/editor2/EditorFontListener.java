package app.editor2;

/**
 * The font list's listener in the add-text dialog; a font click sets the dialog's typeface.
 */
public class EditorFontListener implements FontSelectorAdapter.FontSelectionListener {
    public final PhotoEditorActivity activity;

    public EditorFontListener(PhotoEditorActivity activity) {
        this.activity = activity;
    }
}
