/*
 * Handles a tap on a FontSelectorAdapter row. It copies that row's typeface into the editor
 * activity's currentTypeface and applies it to previewText. The activity is reached through the
 * adapter's listener, which must be an EditorFontListener, since the cast throws otherwise. Index
 * 0 does only that, and only when a listener is set. Any other index also moves the adapter's
 * highlight to the tapped row.
 */
package app.editor2;

import android.graphics.Typeface;
import android.view.View;

public final class FontSelectionClickListener implements View.OnClickListener {
    public final int index;
    public final FontSelectorAdapter.FontSelectorViewHolder holder;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                FontSelectorAdapter.FontSelectorViewHolder holder = this.holder;
                FontSelectorAdapter adapter = holder.adapter;
                FontSelectorAdapter.FontSelectionListener listener = adapter.listener;
                if (listener != null) {
                    Typeface typeface = adapter.fontList.get(holder.getAdapterPosition());
                    PhotoEditorActivity activity = ((EditorFontListener) listener).activity;
                    activity.currentTypeface = typeface;
                    activity.previewText.setTypeface(typeface);
                    break;
                }
                return;
            }
            default:
                FontSelectorAdapter.FontSelectorViewHolder fontSelectorViewHolder = this.holder;
                FontSelectorAdapter fontSelectorAdapter = fontSelectorViewHolder.adapter;
                FontSelectorAdapter.FontSelectionListener viewHolder = fontSelectorAdapter.listener;
                Typeface typeface2 = fontSelectorAdapter.fontList.get(fontSelectorViewHolder.getLayoutPosition());
                PhotoEditorActivity activity3 = ((EditorFontListener) viewHolder).activity;
                activity3.currentTypeface = typeface2;
                activity3.previewText.setTypeface(typeface2);
                // -1 is RecyclerView.NO_POSITION, returned when the holder no longer maps to a
                // data row. In that case the highlight stays where it was.
                if (this.holder.getAdapterPosition() != -1) {
                    FontSelectorAdapter fontSelectorAdapter2 = this.holder.adapter;
                    // Both the old and the new row are rebound so onBindViewHolder recolors them.
                    // For example, with row 0 selected, tapping row 3 refreshes row 0 with the
                    // plain color, sets selectedIndex to 3, and refreshes row 3 with the highlight
                    // color.
                    fontSelectorAdapter2.notifyItemChanged(fontSelectorAdapter2.selectedIndex);
                    FontSelectorAdapter fontSelectorAdapter3 = this.holder.adapter;
                    fontSelectorAdapter3.selectedIndex = this.holder.getAdapterPosition();
                    FontSelectorAdapter fontSelectorAdapter4 = this.holder.adapter;
                    fontSelectorAdapter4.notifyItemChanged(fontSelectorAdapter4.selectedIndex);
                    break;
                }
                break;
        }
    }

    public FontSelectionClickListener(FontSelectorAdapter.FontSelectorViewHolder fontSelectorViewHolder, int i) {
        this.index = i;
        this.holder = fontSelectorViewHolder;
    }
}
