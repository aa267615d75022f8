package id;

import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;

/**
 * Colour callbacks of the picture editor. The colour picker dialog reports to its host activity,
 * so its answers arrive here: a chosen colour as onColorPreview, a dismissal as onPositionChanged,
 * each with the dialog's id.
 */
public interface ColorPickListener extends ColorPickerDialogListener {
    void onPositionChanged(int position);

    void onColorPreview(int position, int color);

    boolean canPickColor();

    @Override
    default void onColorSelected(int dialogId, int color) {
        onColorPreview(dialogId, color);
    }

    @Override
    default void onDialogDismissed(int dialogId) {
        onPositionChanged(dialogId);
    }
}
