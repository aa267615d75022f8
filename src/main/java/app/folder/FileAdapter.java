/*
 * Shows thumbnails of image files with multi-select highlighting. Each bound row loads the file at
 * the item's fontPath with Glide, but only if the file exists on disk. It then marks the row as
 * selected or not according to a position-keyed SparseBooleanArray. toggleSelection and
 * clearSelection change that array and ask for a rebind, and getSelectedCount and
 * getSelectedPositions read it back. Highlighting uses the container's foreground on API 23 and
 * above and its background on older versions.
 */
package app.folder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import logging.Analytics;

import models.TextStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter {
    public final List<TextStyle> files;
    /**
     * Keys are adapter positions and are present only while selected, because toggleSelection
     * deletes a key instead of storing false.
     */
    public final SparseBooleanArray selection;
    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View itemLayoutView = LayoutInflaters.inflate(parent, R.layout.show_file_view, parent, false);
        return new FileViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        int colorId=0;
        TextStyle file = this.files.get(position);
        // Nothing is bound when the path does not exist on disk.
        if (new File(file.fontPath).exists()) {
            Analytics.logger.log("file path collection is " + file.fontPath);
            Glide.with(this.context).load(file.fontPath).centerCrop().into(holder.thumbnail);
            if (this.selection.get(position, false)) {
                // View.setForeground is available only from API 23, so older versions tint the
                // background instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    FrameLayout frameLayout = holder.container;
                    colorId = ContextCompat.getColor(this.context, R.color.transparent_white_color);
                    // The selected overlay is drawn over the thumbnail through the card's
                    // foreground. For example, toggling position 3 on makes the next bind of row 3
                    // take this branch.
                    frameLayout.setForeground(new ColorDrawable(colorId));
                    return;
                } else {
                    holder.container.setBackground(new ColorDrawable(ContextCompat.getColor(this.context, R.color.blue_color_picker)));
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                // Unselected rows reset the overlay to transparent, which clears any highlight
                // left on the holder.
                holder.container.setForeground(new ColorDrawable(ContextCompat.getColor(this.context, android.R.color.transparent)));
            } else {
                holder.container.setBackground(new ColorDrawable(ContextCompat.getColor(this.context, android.R.color.transparent)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    public void clearSelection() {
        this.selection.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder from one
        // position for another, and every position inflates its own row.
        return position;
    }

    public int getSelectedCount() {
        // Counts only selected positions, since deselected keys are removed rather than set to
        // false.
        return this.selection.size();
    }

    public List<Integer> getSelectedPositions() {
        // SparseBooleanArray keeps its keys sorted, so the list comes back in ascending position
        // order; for example, selecting 5 then 2 yields [2, 5].
        List<Integer> items = new ArrayList<>(this.selection.size());
        for (int i = 0; i < this.selection.size(); i++) {
            items.add(Integer.valueOf(this.selection.keyAt(i)));
        }
        return items;
    }

    /**
     * Toggling the same position twice leaves it unselected and removes its key. Only the affected
     * row is rebound.
     */
    public void toggleSelection(int position) {
        if (this.selection.get(position, false)) {
            this.selection.delete(position);
        } else {
            this.selection.put(position, true);
        }
        notifyItemChanged(position);
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final CardView container;

        public FileViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            this.thumbnail = (ImageView) itemLayoutView.findViewById(R.id.imgFile);
            this.container = (CardView) itemLayoutView.findViewById(R.id.lytParent);
        }
    }

    public FileAdapter(List<TextStyle> files, Context context) {
        this.files = files;
        this.context = context;
        this.selection = new SparseBooleanArray();
    }
}
