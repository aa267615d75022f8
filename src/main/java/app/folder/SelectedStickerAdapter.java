/*
 * Shows the stickers chosen so far, each with a delete button. Binding loads the sticker thumbnail
 * with Glide and wires the delete button to a PositionClickListener of the sticker kind. That
 * listener passes the row position to deleteListener, and the adapter leaves the actual removal to
 * that callback's owner.
 */
package app.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import appdata.SelectedSticker;

import java.util.List;

public class SelectedStickerAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Called with the row position when a delete button is tapped; it must be non-null, because
     * PositionClickListener calls it without a check.
     */
    public OnStickerDeleteListener deleteListener;
    public final List<SelectedSticker> selectedStickers;

    /**
     * Implementers remove the item at the given position from the shared list and notify this
     * adapter.
     */
    public interface OnStickerDeleteListener {
        void onItemDeleted(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectedStickerViewHolder(LayoutInflaters.inflate(viewGroup, R.layout.selected_stickers_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SelectedStickerViewHolder stickerViewHolder = (SelectedStickerViewHolder) holder;
        SelectedSticker borderSource = this.selectedStickers.get(position);
        Glide.with(this.context).load(borderSource.thumbnail).into(stickerViewHolder.image);
        // Only the delete button reacts to taps. Its listener keeps the position from this bind,
        // so after a removal the list must be rebound for later rows to report their new
        // positions.
        stickerViewHolder.deleteButton.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return this.selectedStickers.size();
    }

    public static class SelectedStickerViewHolder extends RecyclerView.ViewHolder {
        public ImageView deleteButton;
        public ImageView image;

        public SelectedStickerViewHolder(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.ivImages);
            this.deleteButton = (ImageView) v.findViewById(R.id.delete);
        }
    }

    /**
     * The list is kept as given, so removals made by the delete callback on the same list show up
     * once the adapter is notified.
     */
    public SelectedStickerAdapter(Context context, List<SelectedSticker> selectedStickers, OnStickerDeleteListener deleteListener) {
        this.selectedStickers = selectedStickers;
        this.context = context;
        this.deleteListener = deleteListener;
    }
}
