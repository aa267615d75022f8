/*
 * Binds a list of AlbumInfo records to list rows, each showing a thumbnail, the album name, its
 * item count and its date text. getView inflates a row only when no recycled view is given. It
 * caches the four child views in an AlbumViewHolder stored as the view's tag, so a reused row
 * skips the findViewById lookups. The listener given to the constructor is only stored, and each
 * row's click handler is built from the adapter and the album bound to it.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;

import app.callbacks.ActionClickListener;

import java.util.List;

import items.AlbumInfo;
import x5.BlurUtil;

public class AlbumListAdapter extends ArrayAdapter<AlbumInfo> {
    public LayoutInflater inflater;
    /**
     * AlbumClickListener declares no methods, so this adapter never calls the listener itself; it
     * is only kept for whatever reads it through the adapter.
     */
    public AlbumClickListener listener;

    public class AlbumViewHolder {
        public TextView descriptionView;
        public TextView itemCountView;
        public ImageView thumbnailView;
        public TextView titleView;

        public AlbumViewHolder() {
        }
    }

    public interface AlbumClickListener {
    }

    public AlbumListAdapter(Context context, List<AlbumInfo> mList, AlbumClickListener listener2) {
        super(context, R.layout.editor_gallery_albums_item, mList);
        this.inflater = LayoutInflater.from(context);
        this.listener = listener2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder = null;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder attached; otherwise the holder set as the tag on an earlier call is read back.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.editor_gallery_albums_item, parent, false);
            holder = new AlbumViewHolder();
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.thumbnailView);
            holder.titleView = (TextView) convertView.findViewById(R.id.titleView);
            holder.itemCountView = (TextView) convertView.findViewById(R.id.itemCountView);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.descriptionView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        AlbumInfo model = getItem(position);
        if (model != null && holder != null) {
            // An album with no paths clears the thumbnail so a recycled row does not keep the
            // previous album's image; otherwise the first path is used as the thumbnail.
            if (model.paths.size() > 0) {
                BlurUtil.loadImage(getContext(), holder.thumbnailView, model.paths.get(0));
            } else {
                holder.thumbnailView.setImageBitmap(null);
            }
            holder.titleView.setText(model.name);
            // The count is the number of paths in parentheses: for example, 12 paths are shown as
            // "(12)".
            holder.itemCountView.setText(new StringBuilder("(").append(model.paths.size()).append(")").toString());
            holder.descriptionView.setText(model.dateText);
            // The click listener is replaced on every bind so that a reused row reports the album
            // now at this position.
            convertView.setOnClickListener(new ActionClickListener(this, model));
        }
        return convertView;
    }
}
