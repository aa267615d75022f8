/*
 * Shows one card per AlbumItem in a RecyclerView: the album name, its image count and a thumbnail
 * of its first image, loaded with Glide. Each bind attaches an AlbumClickListener that carries the
 * bound position. That listener passes the position to the OnAlbumClickListener given to the
 * constructor. The albums list is held by reference, so changes to it show only once the adapter
 * is notified.
 */
package app.gallery2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.folder.LayoutInflaters;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

public class AlbumAdapter extends RecyclerView.Adapter {

    public ArrayList<AlbumItem> albums;
    public Context context;
    /**
     * Read by AlbumClickListener when the tap happens, not copied into it, so replacing it later
     * changes where taps go.
     */
    public AlbumAdapter.OnAlbumClickListener listener;

    public AlbumAdapter(Context context, ArrayList<AlbumItem> albums, AlbumAdapter.OnAlbumClickListener listener) {
        this.context = context;
        this.albums = albums;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflaters.inflate(parent, R.layout.editor_album_card_item, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
        albumViewHolder.title.setText(albums.get(i).name);
        // The count is the number of images in the album, shown as plain digits; an album of 12
        // images shows "12".
        int size = albums.get(i).images.size();
        albumViewHolder.count.setText(size + "");

        RequestManager requestManager = Glide.with(context);
        // The cover is always images.get(0), so every album needs at least one image when it is
        // bound.
        File file = new File(albums.get(i).images.get(0).path);
        requestManager.asBitmap().load(file).into(albumViewHolder.thumbnail);

        // A new listener is made on each bind so the position it carries matches the row just
        // bound.
        albumViewHolder.thumbnail.setOnClickListener(new AlbumClickListener(AlbumAdapter.this, i));
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Receives the adapter position of the tapped card, which indexes the same albums list the
     * adapter shows.
     */
    public interface OnAlbumClickListener {
        void onAlbumClick(int position);
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;
        public TextView count;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            count = itemView.findViewById(R.id.count);
        }
    }

}
