package listeners;

/**
 * Owner of a colour wheel (PhotoEditorViewColorChooser); the wheel pushes its colour to it.
 */
public interface ColorChooserListener {
}
