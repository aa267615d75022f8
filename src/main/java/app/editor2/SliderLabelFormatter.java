/*
 * Label formatter for the text editor sheet's two alpha sliders that also applies the slider value
 * to the overlay being edited. Mode 0 changes the alpha of the text color, and any other mode
 * changes the alpha of the background color. Both record the rounded value and the overlay in the
 * sheet's editState.
 */
package app.editor2;

import android.graphics.drawable.ColorDrawable;

import java.util.Locale;
import java.util.Objects;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.slider.LabelFormatter;

public final /* synthetic */ class SliderLabelFormatter implements LabelFormatter {
    public final /* synthetic */ int mode;
    public final /* synthetic */ TextEditorSheet panel;

    @Override
    public final String getFormattedValue(float value) {
        switch (this.mode) {
            case 0:
                TextEditorSheet textEditorSheet = this.panel;
                Objects.requireNonNull(textEditorSheet);
                int round = Math.round(value);
                // The rounded value is passed with 0, 100, 0, 255 to mapRange. The result replaces
                // only the alpha of the current color and keeps its RGB. editState stores the
                // rounded value, not the mapped one.
                int mapRange = (int) TextEditorSheet.mapRange(0, 100, 0, 255, Math.round(round));
                textEditorSheet.textOverlay.gethAutoFitTextView().setTextColor(ColorUtils.setAlphaComponent(textEditorSheet.textOverlay.gethAutoFitTextView().getCurrentTextColor(), mapRange));
                TextStyleEntry textStyleEntry = textEditorSheet.editState;
                textStyleEntry.textAlpha = round;
                textStyleEntry.target = textEditorSheet.textOverlay;
                Objects.requireNonNull(textEditorSheet.backgroundColorAdapter);
                // The label is the raw value with no decimals, so 49.6 shows as 50, the same
                // number that was stored.
                return String.format(Locale.US, "%.0f", Float.valueOf(value));
            default:
                TextEditorSheet textEditorSheet2 = this.panel;
                Objects.requireNonNull(textEditorSheet2);
                int round2 = Math.round(value);
                int mapRange2 = (int) TextEditorSheet.mapRange(0, 100, 0, 255, Math.round(round2));
                // Requires the text view's background to be a ColorDrawable; any other background
                // makes this cast throw.
                textEditorSheet2.textOverlay.gethAutoFitTextView().setBackgroundColor(ColorUtils.setAlphaComponent(((ColorDrawable) textEditorSheet2.textOverlay.gethAutoFitTextView().getBackground()).getColor(), mapRange2));
                TextStyleEntry textStyleEntry2 = textEditorSheet2.editState;
                textStyleEntry2.backgroundAlpha = round2;
                textStyleEntry2.target = textEditorSheet2.textOverlay;
                return String.format(Locale.US, "%.0f", Float.valueOf(value));
        }
    }

    public /* synthetic */ SliderLabelFormatter(TextEditorSheet textEditorSheet, int mode) {
        this.mode = mode;
        this.panel = textEditorSheet;
    }
}
