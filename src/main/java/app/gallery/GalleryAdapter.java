/*
 * Backs a RecyclerView in one of two modes fixed at construction: mode 0 shows albums, and any
 * other value shows picked image paths. setItems swaps in a copied list and redraws every row.
 * onCreateViewHolder picks the row layout by mode, and onBindViewHolder casts each item to the
 * type that mode expects and attaches a click handler built for that row.
 */
package app.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.naturephotoeditor.photoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.MultiActionClickListener;
import app.folder.PositionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 lists the albums (GalleryFolder items; a tap reports the position to listener). Mode 1 is
 * the strip of picked images (path strings; a tap hands the path to onItemClick).
 */
public final class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final Function1<Object, Unit> onItemClick;
    public final int mode;
    public OnItemClickListener listener;
    /**
     * Holds GalleryFolder objects in mode 0 and String paths otherwise; an item of the wrong type
     * fails with ClassCastException only when its row is bound.
     */
    public List<Object> items = new ArrayList<>();

    public GalleryAdapter(Function1 onItemClick, int mode) {
        this.onItemClick = onItemClick;
        this.mode = mode;
    }

    /**
     * Shows a copy of the list, so later changes to the caller's list appear only on the next call.
     */
    public void setItems(List list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item's hashCode, so two equal items, such as the same path added
        // twice, give the same id.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row in one adapter uses the same layout, so viewType is not consulted.
        int layout = mode == 0 ? R.layout.pick_photos_album_item : R.layout.pick_photos_picked_item;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (mode == 0) {
            GalleryFolder folder = (GalleryFolder) items.get(position);
            holder.nameView.setText(folder.folderName);
            holder.countView.setText(String.valueOf(folder.imagePaths.size()));
            // An album with no images gets no Glide load, only its name and a count of 0.
            if (!folder.imagePaths.isEmpty()) {
                Glide.with(holder.imageView).load(new File(folder.imagePaths.get(0))).into(holder.imageView);
            }
            // The listener keeps the position from bind time and is replaced each time the row is
            // bound again.
            holder.itemView.setOnClickListener(new PositionClickListener(this, position));
        } else {
            String path = (String) items.get(position);
            Glide.with(holder.imageView).load(new File(path)).into(holder.imageView);
            // The click handler is given this adapter and this row's path.
            holder.itemView.setOnClickListener(new MultiActionClickListener(this, path));
        }
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView;
        public final TextView countView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.galleryItemImage);
            nameView = itemView.findViewById(R.id.galleryItemName);
            countView = itemView.findViewById(R.id.galleryItemCount);
        }
    }
}
