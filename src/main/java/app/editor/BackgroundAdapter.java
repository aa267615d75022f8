/*
 * Feeds a RecyclerView from a mixed list in which BackgroundItem entries and other objects are
 * bound differently. A BackgroundItem row loads its imageUrl with Glide and gets an editor click
 * listener carrying the item and its position. Any other entry gets an action click listener built
 * from the adapter and the entry. Both kinds share one row layout and one holder type, so the view
 * type only chooses how a row is bound. The list is read by position on every bind.
 */
package app.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ActionClickListener;
import app.folder.EditorClickListener;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;
import prefs.BillingPrefs;

import java.util.ArrayList;
import java.util.Objects;

public class BackgroundAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Object> items;
    public View backgroundSource;
    public BillingPrefs thumbnailLoader;
    public BackgroundListener listener;

    public BackgroundAdapter(Context context, ArrayList<Object> items, View bitmap, BackgroundListener listener) {
        this.context = context;
        this.items = items;
        this.backgroundSource = null;
        this.thumbnailLoader = new BillingPrefs(context);
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so ids describe slots rather than the entries placed in
        // them.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // BackgroundItem entries get type 0; any other object gets type 1 and is bound as a plain
        // entry.
        if (items.get(position) instanceof BackgroundItem) {
            return 0;    //view type one
        } else {
            return 1;    //view type two
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same row layout, so viewType is not consulted here.
        View view = LayoutInflater.from(context).inflate(R.layout.row_bg, parent, false);
        return new BackgroundViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int type = this.getItemViewType(position);

        // The cast holds because onCreateViewHolder only ever creates BackgroundViewHolder
        // instances.
        BackgroundViewHolder bgViewHolder = (BackgroundViewHolder) holder;

        if (type == 0) {

            BackgroundItem item = (BackgroundItem) items.get(position);
            // Glide loads the entry's imageUrl asynchronously into the thumbnail and replaces any
            // request a recycled holder still had on that view.
            Glide.with(this.context).load(item.imageUrl).into(bgViewHolder.thumbnail);

            // Rows at positions 0 and 3 get a 35-pixel inset on every side. Every other row resets
            // its padding to zero, because holders are recycled and would otherwise keep an inset
            // from an earlier row.
            if (position == 0 || position == 3)
                bgViewHolder.thumbnail.setPadding(35, 35, 35, 35);
            else
                bgViewHolder.thumbnail.setPadding(0, 0, 0, 0);

            // The listener receives the adapter, the entry and the position as of this bind.
            bgViewHolder.thumbnail.setOnClickListener(new EditorClickListener(this, item, position));
        } else {

            Object item = items.get(position);
            // A null entry throws NullPointerException here, before any listener is attached.
            Objects.requireNonNull(item);
            // setColorFilter with color 0 applies a fully transparent filter to the thumbnail.
            bgViewHolder.thumbnail.setColorFilter(0);
            bgViewHolder.thumbnail.setOnClickListener(new ActionClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface BackgroundListener {
        void onCameraClick();

        void onCancel();
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        public BackgroundViewHolder(View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(R.id.bg_thumbnail);
        }
    }
}
