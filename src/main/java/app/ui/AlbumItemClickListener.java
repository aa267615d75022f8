/*
 * Forwards a grid tap in AlbumImageFragment to that fragment's listener, passing the path stored
 * at the tapped position.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {

    public final AlbumImageFragment owner;

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        AlbumImageFragment albumImageFragment = this.owner;
        AlbumImageFragment.OnImageSelectedListener onImageSelectedListener = albumImageFragment.listener;
        // The position indexes imagePaths directly, so the adapter must show the paths in the same
        // order.
        if (onImageSelectedListener != null) {
            onImageSelectedListener.onImageSelected(albumImageFragment.imagePaths.get(position));
        }
    }

    public AlbumItemClickListener(AlbumImageFragment owner) {
        this.owner = owner;
    }
}
