/*
 * Binds GalleryImage entries to image cards. Each bind loads the file at the image's path into the
 * thumbnail with Glide and attaches an ImageClickListener for that position. The click listener
 * checks the file size, then passes the GalleryImage itself, not its position, to
 * OnImageClickListener. images is kept by reference, so its changes show only once the adapter is
 * notified.
 */
package app.gallery2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryImage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.io.File;
import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public ArrayList<GalleryImage> images;
    public Context context;
    public OnImageClickListener listener;

    public ImageAdapter(ArrayList<GalleryImage> images, Context context, OnImageClickListener listener) {
        this.images = images;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated from the stored context rather than from the parent's context.
        View view = LayoutInflater.from(context).inflate(R.layout.editor_image_card_item, parent, false);
        return new ImageAdapter.ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ImageAdapter.ImageViewHolder imageViewHolder = (ImageAdapter.ImageViewHolder) holder;
        RequestManager requestManager = Glide.with(context);
        File file = new File(images.get(i).path);
        requestManager.asBitmap().load(file).into(imageViewHolder.thumbnail);
        imageViewHolder.thumbnail.setOnClickListener(new ImageClickListener(ImageAdapter.this, i));

        // A null album marks the entry as a video, but both branches set the count label to GONE.
        boolean isVideo = images.get(i).album == null;
        if (isVideo) {
            imageViewHolder.countLabel.setVisibility(View.GONE);
        } else {
            imageViewHolder.countLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; taps reach the adapter through
     * ImageClickListener instead.
     */
    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView thumbnail;
        public TextView countLabel;

        public ImageViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            countLabel = itemView.findViewById(R.id.tv_count);
        }
    }

    public interface OnImageClickListener {
        void onImageClick(GalleryImage imageItem);
    }

}
