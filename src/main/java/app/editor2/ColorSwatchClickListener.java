/*
 * Applies a tapped palette swatch to the currently selected text layer in the ActivityOperations
 * editor, then marks that swatch as selected in its ColorAdapter. The adapter's styleType picks
 * the target: 1 sets the text color using the layer's textAlpha, 2 sets the background color using
 * its backgroundAlpha, and any other value only moves the selection. The color comes from the
 * activity's colorOptions at this swatch's position. The layer comes from
 * LayerSelector.currentIndex, which indexes both textStyles and stickerViews, so those two lists
 * must stay aligned. If the context is not an ActivityOperations, no color is applied.
 */
package app.editor2;

import android.content.Context;
import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import androidx.core.graphics.ColorUtils;

public class ColorSwatchClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;

    /**
     * Fixed when the listener is created for a row; the same value selects the color and becomes
     * the adapter's selectedPosition.
     */
    public final int position;

    public ColorSwatchClickListener(ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ColorAdapter colorAdapter = this.adapter;
        int position = this.position;
        int styleType = colorAdapter.styleType;
        if (styleType == 1) {
            // Text color, with the current text opacity applied
            Context context = colorAdapter.context;
            if (context instanceof ActivityOperations) {
                ActivityOperations operations = (ActivityOperations) context;
                // A position of -1 means there is no swatch; no color is applied, but the
                // selection below still moves to -1.
                if (position != -1) {
                    int color = operations.colorOptions.get(position).value;
                    LayerSelector layerSelector = operations.layerSelector;
                    // Opacity is treated as a 0..100 percentage, the input range passed to
                    // scaleValue below.
                    float opacity = layerSelector.textStyles.get(layerSelector.currentIndex).textAlpha;
                    // Math.round on NaN returns 0 instead of failing, so NaN is rejected
                    // explicitly before rounding.
                    if (Float.isNaN(opacity)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    // Example: opacity 50 rounds to 50, scaleValue maps it to 50 * 255 / 100 =
                    // 127.5, and the int cast truncates that to alpha 127, which replaces the
                    // palette color's own alpha.
                    int colorWithAlpha = ColorUtils.setAlphaComponent(color, (int) StickerView.scaleValue(0, 100, 0, 255, Math.round(opacity)));
                    LayerSelector selector1 = operations.layerSelector;
                    selector1.stickerViews.get(selector1.currentIndex).gethAutoFitTextView().setTextColor(colorWithAlpha);
                    LayerSelector selector2 = operations.layerSelector;
                    // The sheet field is null until a sheet is created, as TextSheetOpener does,
                    // so its color card is updated only when a sheet is present.
                    if (selector2.stickerViews.get(selector2.currentIndex).getTextEditorSheet() != null) {
                        LayerSelector selector3 = operations.layerSelector;
                        selector3.stickerViews.get(selector3.currentIndex).getTextEditorSheet().textColorCard.setCardBackgroundColor(colorWithAlpha);
                        LayerSelector selector4 = operations.layerSelector;
                        selector4.stickerViews.get(selector4.currentIndex).getTextEditorSheet().textSelector.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if (styleType == 2) {
            // Text background color, with the current background opacity applied
            Context context = colorAdapter.context;
            if (context instanceof ActivityOperations) {
                ActivityOperations operations = (ActivityOperations) context;
                // Unlike the text branch, there is no -1 check here, so the position must be a
                // valid index into colorOptions.
                int color = operations.colorOptions.get(position).value;
                LayerSelector layerSelector = operations.layerSelector;
                float opacity = layerSelector.textStyles.get(layerSelector.currentIndex).backgroundAlpha;
                if (Float.isNaN(opacity)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                int colorWithAlpha = ColorUtils.setAlphaComponent(color, (int) StickerView.scaleValue(0, 100, 0, 255, Math.round(opacity)));
                LayerSelector selector1 = operations.layerSelector;
                selector1.stickerViews.get(selector1.currentIndex).gethAutoFitTextView().setBackgroundColor(colorWithAlpha);
                LayerSelector selector2 = operations.layerSelector;
                if (selector2.stickerViews.get(selector2.currentIndex).getTextEditorSheet() != null) {
                    LayerSelector selector3 = operations.layerSelector;
                    selector3.stickerViews.get(selector3.currentIndex).getTextEditorSheet().backgroundColorCard.setCardBackgroundColor(colorWithAlpha);
                    LayerSelector selector4 = operations.layerSelector;
                    selector4.stickerViews.get(selector4.currentIndex).getTextEditorSheet().backgroundSelector.setVisibility(View.INVISIBLE);
                }
            }
        }
        colorAdapter.notifyDataSetChanged();
        ColorAdapter colorAdapter2 = this.adapter;
        // selectedPosition changes only after the color has been applied, and notifyDataSetChanged
        // then rebinds every swatch so the highlight follows the new position.
        colorAdapter2.selectedPosition = this.position;
        colorAdapter2.notifyDataSetChanged();
    }
}
