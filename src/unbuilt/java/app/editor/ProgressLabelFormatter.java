/*
 * Turns a slider value into its label and, as a side effect, applies that value as an opacity on
 * the editor's styled TextView. Mode 0 changes the alpha of the text color; any other mode changes
 * the alpha of the background color. Both record the rounded 0 to 100 value in the editor state.
 */
package app.editor;

import android.graphics.drawable.ColorDrawable;

import androidx.core.graphics.ColorUtils;

import slider.LabelTextFormatter;

import java.util.Locale;
import java.util.Objects;

public final class ProgressLabelFormatter implements LabelTextFormatter {
    public final int mode;
    public final TextEditorBottomSheet editor;

    public ProgressLabelFormatter(TextEditorBottomSheet editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public final String formatLabel(float value) {

        switch (mode) {

            case 0:

                TextEditorBottomSheet editor = this.editor;
                Objects.requireNonNull(editor);
                int progress = Math.round(value);
                // The rounded value passes through mapRange with bounds 0 to 100 and 0 to 255. The
                // int result replaces only the alpha channel, keeping red, green and blue.
                int focusedOpacity = ColorUtils.setAlphaComponent(editor.style.getTextView().getCurrentTextColor(),
                        (int) TextEditorBottomSheet.mapRange(0, 100, 0, 255, Math.round(progress)));
                editor.state.textOpacity = progress;
                editor.style.getTextView().setTextColor(focusedOpacity);
                editor.state.textView = editor.style;
                Objects.requireNonNull(editor.bgAdapter);
                // The label formats the unrounded value with no decimals and US digits, so 49.6
                // shows as 50.
                return String.format(Locale.US, "%.0f", value);
            default:
                TextEditorBottomSheet editor2 = this.editor;
                Objects.requireNonNull(editor2);
                int progress2 = Math.round(value);
                // Requires the TextView background to be a ColorDrawable; a null background or any
                // other drawable makes this line throw.
                int focusedOpacity2 = ColorUtils.setAlphaComponent(((ColorDrawable) editor2.style.getTextView().getBackground()).getColor(),
                        (int) TextEditorBottomSheet.mapRange(0, 100, 0, 255, Math.round(progress2)));
                editor2.style.getTextView().setBackgroundColor(focusedOpacity2);
                editor2.state.backgroundOpacity = progress2;
                editor2.state.textView = editor2.style;
                return String.format(Locale.US, "%.0f", value);
        }
    }
}
