/*
 * Routes row clicks from six adapters through a single listener class. Each constructor records a
 * type code that identifies the adapter, and it also stores the adapter and the row position
 * captured at bind time. For border (0) and effect (1) rows, onClick sets the adapter's
 * selectedIndex and redraws the list. For selected-sticker (2) and gallery (3) rows, it forwards
 * the position to the adapter's callback. For template (4) rows, it passes the item to an optional
 * listener. Otherwise it sets a font on the active text layer.
 */
package app.folder;

import android.content.Context;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;

import app.editor.adapters.TemplateRecyclerAdapter;
import app.editor2.FontAdapter;
import app.editor2.LayerSelector;
import app.gallery.GalleryAdapter;

public final class PositionClickListener implements View.OnClickListener {
    /**
     * Code 0 through 5, matching the constructor used. onClick casts adapter according to it, so
     * the code and the adapter type must agree.
     */
    public final int type;
    public final Object adapter;
    public final int position;

    public PositionClickListener(BorderAdapter adapter, int position) {
        this.type = 0;
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(EffectAdapter adapter, int position) {
        this.type = 1;
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(SelectedStickerAdapter adapter, int position) {
        this.type = 2;
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(GalleryAdapter adapter, int position) {
        this.type = 3;
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(TemplateRecyclerAdapter adapter, int position) {
        this.type = 4;
        this.adapter = adapter;
        this.position = position;
    }

    public PositionClickListener(FontAdapter adapter, int position) {
        this.type = 5;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BorderAdapter borderAdapter = (BorderAdapter) this.adapter;
                borderAdapter.selectedIndex = this.position;
                // A full refresh is needed because two rows change: the newly selected row and the
                // row that lost its highlight.
                borderAdapter.notifyDataSetChanged();
                return;
            case 1:
                EffectAdapter effectAdapter = (EffectAdapter) this.adapter;
                effectAdapter.selectedIndex = this.position;
                effectAdapter.notifyDataSetChanged();
                return;
            case 2:
                SelectedStickerAdapter selectedStickerAdapter = (SelectedStickerAdapter) this.adapter;
                int deletedIndex = this.position;
                // This adapter does not remove the item itself; the callback owner must update the
                // list and notify the adapter.
                selectedStickerAdapter.deleteListener.onItemDeleted(deletedIndex);
                return;
            case 3:
                GalleryAdapter galleryAdapter = (GalleryAdapter) this.adapter;
                int clickedIndex = this.position;
                // The gallery adapter's listener field is called without a null check, so it must
                // be set before any row is clicked.
                galleryAdapter.listener.onItemClick(clickedIndex);
                return;
            case 4:
                TemplateRecyclerAdapter templateRecyclerAdapter = (TemplateRecyclerAdapter) this.adapter;
                int templateIndex = this.position;
                TemplateRecyclerAdapter.OnTemplateClickListener onTemplateClickListener = templateRecyclerAdapter.listener;
                // Templates tolerate a missing listener; the click is then ignored.
                if (onTemplateClickListener != null) {
                    // The item is looked up at click time from the position captured at bind, so
                    // the items list must not shrink without a rebind.
                    onTemplateClickListener.onTemplateSelected(templateRecyclerAdapter.items.get(templateIndex));
                    return;
                }
                return;
            // Fonts apply only when the context is an ActivityOperations. The font goes to the
            // text layer at layerSelector.currentIndex, and `fontIndex` indexes the activity's
            // `fonts` list, not the adapter's.
            default:
                FontAdapter fontAdapter = (FontAdapter) this.adapter;
                int fontIndex = this.position;
                Context context = fontAdapter.context;
                if (context instanceof ActivityOperations) {
                    ActivityOperations activityOperations = (ActivityOperations) context;
                    LayerSelector layerSelector = activityOperations.layerSelector;
                    // The layer index and font index must both be in range, or get throws
                    // IndexOutOfBoundsException.
                    layerSelector.stickerViews.get(layerSelector.currentIndex).gethAutoFitTextView().setTypeface(ResourcesCompat.getFont(activityOperations, activityOperations.fonts.get(fontIndex).fontIndex));
                    return;
                }
                return;
        }
    }
}
