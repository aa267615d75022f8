package app.editor.action;

/**
 * A tool of the image-processing editor that the activity shows and hides.
 */
public interface EditorAction {
    void show();

    void hide();
}
