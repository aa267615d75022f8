/*
 * RecyclerView adapter for the picked photos, each item a thumbnail with a delete control. The
 * path list is the caller's own list, assigned rather than copied, so the owner's changes show
 * once it notifies the adapter. A delete tap goes through SelectedPhotoClickListener, which reads
 * the path at the bound position and passes it to OnPhotoRemovedListener.onRemove. The adapter
 * never removes anything itself; that is left to the listener.
 */
package app.editor.adapters;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

import app.folder.LayoutInflaters;
import x5.BlurUtil;

public class SelectedPhotoAdapter extends RecyclerView.Adapter {
    /**
     * Read in onCreateViewHolder, so a change affects only holders created after it.
     */
    public boolean fitInside = false;
    public OnPhotoRemovedListener listener;
    public ArrayList<String> photos;

    public interface OnPhotoRemovedListener {
        void onRemove(String str);
    }

    public static class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
        public View deleteView;
        public ImageView selectedImage;

        public SelectedPhotoViewHolder(View itemView, boolean fitInside) {
            super(itemView);
            this.selectedImage = (ImageView) itemView.findViewById(R.id.selectedImage);
            this.deleteView = itemView.findViewById(R.id.deleteView);
            // FIT_CENTER shows the whole photo inside the cell; CENTER_CROP fills the cell and
            // crops the overflow.
            this.selectedImage.setScaleType(fitInside ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        }
    }

    public SelectedPhotoAdapter(ArrayList<String> photos2, OnPhotoRemovedListener listener2) {
        this.photos = photos2;
        this.listener = listener2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPhotoViewHolder(LayoutInflaters.inflate(parent, R.layout.editor_photo_selected, parent, false), this.fitInside);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int position) {
        SelectedPhotoViewHolder holder = (SelectedPhotoViewHolder) viewHolder;
        BlurUtil.loadImage(holder.selectedImage.getContext(), holder.selectedImage, this.photos.get(position));
        // A fresh listener on each bind ties the delete control to the position this holder now
        // shows.
        holder.deleteView.setOnClickListener(new SelectedPhotoClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.photos.size();
    }
}
