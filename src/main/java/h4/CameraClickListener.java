/*
 * Holds the grid's item listener and one cell's template item, both fixed at construction, and
 * hands that same item to the listener on each click of the cell.
 */
package h4;

import android.view.View;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import app.editor.adapters.TemplateGridViewHolder;

/**
 * A tap on a template cell: reports the cell's template to the grid's listener.
 */
public final class CameraClickListener implements View.OnClickListener {
    public final TemplateGridViewHolder.OnItemClickListener listener;
    public final PhotoEditorModelTemplateItem item;

    public CameraClickListener(TemplateGridViewHolder.OnItemClickListener listener, PhotoEditorModelTemplateItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, taps on the cell do nothing.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
