/*
 * Opens a TextEditorSheet for a sticker when the view it is attached to is tapped; StickerView
 * attaches it to its secondHandle. The sheet is preloaded with the style of the layer selected in
 * the hosting editor. It is stored on the StickerView before it is shown, so other handlers such
 * as ColorSwatchClickListener can reach it.
 */
package app.editor2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperationsLandscape;

public final class TextSheetOpener implements View.OnClickListener {
    public final StickerView stickerView;

    public final Context context;

    public final FragmentManager fragmentManager;

    public TextSheetOpener(StickerView stickerView, Context context, FragmentManager fragmentManager) {
        this.stickerView = stickerView;
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final void onClick(View view) {
        StickerView stickerView = this.stickerView;
        FragmentManager fragmentManager = this.fragmentManager;
        // Either frame editor: each keeps its text layers in its own selector.
        LayerSelector layerSelector = this.context instanceof ActivityOperationsLandscape ? ((ActivityOperationsLandscape) this.context).toolController : ((ActivityOperations) this.context).layerSelector;
        int i = layerSelector.currentIndex;
        // When no layer is selected (index -1), the sheet receives a null style entry.
        TextStyleEntry textStyleEntry = i != -1 ? layerSelector.textStyles.get(i) : null;
        stickerView.textEditorSheet = new TextEditorSheet(stickerView.context, textStyleEntry, Boolean.TRUE);
        TextEditorSheet textEditorSheet = stickerView.textEditorSheet;
        textEditorSheet.show(fragmentManager, "example Sheet");
    }
}
