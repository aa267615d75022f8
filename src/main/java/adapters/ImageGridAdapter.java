/*
 * The adapter reads images directly when counting and binding, so replacing or editing that list
 * shows up only after a RecyclerView notify call. Each bind loads the file into the cell through
 * Glide and sets a fresh click listener, so a recycled cell reports the path of the item it now
 * shows.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vallerel.naturephotoeditor.photoframe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Grid of the chosen album's images. A tap hands the image path to onImageClick.
 */
public final class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    public List<String> images = new ArrayList<>();
    public final Function1 onImageClick;

    public ImageGridAdapter(Function1 onImageClick) {
        this.onImageClick = onImageClick;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pick_photos_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = images.get(position);
        // Glide.with(view) ties the load to the view, and a new load into a recycled ImageView
        // replaces its earlier request.
        Glide.with(holder.imageView).load(new File(path)).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClick.invoke(path);
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.galleryItemImage);
        }
    }
}
