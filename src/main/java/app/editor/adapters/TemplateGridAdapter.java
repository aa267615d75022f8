/*
 * Feeds PhotoEditorModelTemplateItem entries into a RecyclerView laid out with SuperSLiM's
 * GridSLM. The constructor and setItems copy the given entries into the adapter's own list, so
 * later changes to the caller's list do not show until setItems is called again.
 * onCreateViewHolder picks one of two item layouts by singleColumn and wraps the view in a
 * TemplateGridViewHolder. onBindViewHolder loads the item's image with Glide according to the path
 * prefix, attaches a CameraClickListener built from the listener and the item, and converts the
 * item view's layout params to GridSLM.LayoutParams.
 */
package app.editor.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.tonicartos.superslim.GridSLM;

import h4.CameraClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class TemplateGridAdapter extends RecyclerView.Adapter {
    /**
     * Set by the constructor and read in onCreateViewHolder to choose the single-column layout.
     */
    public boolean singleColumn = false;
    public final TemplateGridViewHolder.OnItemClickListener listener;
    public final ArrayList<PhotoEditorModelTemplateItem> items;
    public final LayoutInflater inflater;

    public TemplateGridAdapter(Context context, ArrayList<PhotoEditorModelTemplateItem> items2, TemplateGridViewHolder.OnItemClickListener listener2, boolean singleColumn2) {
        this.singleColumn = singleColumn2;
        this.listener = listener2;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        for (int i = 0; i < items2.size(); i++) {
            PhotoEditorModelTemplateItem item = items2.get(i);
            // A null entry throws NullPointerException here, so the adapter is never constructed.
            Objects.requireNonNull(item);
            this.items.add(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (this.singleColumn) {
            itemView = this.inflater.inflate(R.layout.editor_template_single_column_views, parent, false);
        } else {
            itemView = this.inflater.inflate(R.layout.editor_views_template, parent, false);
        }
        return new TemplateGridViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TemplateGridViewHolder holder = (TemplateGridViewHolder) viewHolder;
        PhotoEditorModelTemplateItem newItem = this.items.get(position);
        // The title branch runs only for a holder created with view type 1 that also has a title
        // view. Since getItemViewType is not overridden, RecyclerView passes 0, and binding goes
        // to the image branch.
        if (holder.viewType != 1 || holder.titleView == null) {
            if (holder.imageView != null) {
                Context context = holder.imageView.getContext();
                ImageView imageView = holder.imageView;
                String path = newItem.imagePath;
                // Paths may be http(s) URLs, "drawable://<id>", "assets://<path>" or plain file paths.
                if (path != null && path.length() > 1) {
                    RequestBuilder<Drawable> request;
                    if (!path.startsWith("http://") && !path.startsWith("https://")) {
                        if (path.startsWith("drawable://")) {
                            try {
                                int resId = Integer.parseInt(path.substring(11));
                                Glide.with(context).load(resId).into(imageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (path.startsWith("assets://")) {
                                String assetPath = path.substring(9);
                                RequestManager manager = Glide.with(context);
                                Uri uri = Uri.parse("file:///android_asset/".concat(assetPath));
                                request = manager.asDrawable().load(uri);
                            } else {
                                RequestManager manager = Glide.with(context);
                                // Any path without a recognised prefix is treated as a local file
                                // path.
                                File file = new File(path);
                                request = manager.asDrawable().load(file);
                            }
                            request.into(imageView);
                        }
                    } else {
                        request = Glide.with(context).asDrawable().load(path);
                        request.into(imageView);
                    }
                }
                // Set on every bind so the recycled view reports the item it now shows.
                holder.imageView.setOnClickListener(new CameraClickListener(this.listener, newItem));
            }
        } else {
            Objects.requireNonNull(newItem);
            holder.titleView.setText(null);
        }
        // Wrap the item's layout params for the sectioned grid layout manager.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        GridSLM.LayoutParams gridParams;
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so missing params become wrap_content in both
        // directions. Margin params go through the MarginLayoutParams constructor rather than the
        // plain one.
        if (lp == null) {
            Log.w("SuperSLiM", "Null value passed in call to GridSLM.LayoutParams.from().");
            gridParams = new GridSLM.LayoutParams(-2, -2);
        } else {
            gridParams = lp instanceof ViewGroup.MarginLayoutParams
                    ? new GridSLM.LayoutParams((ViewGroup.MarginLayoutParams) lp)
                    : new GridSLM.LayoutParams(lp);
        }
        holder.itemView.setLayoutParams(gridParams);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Replaces the contents in place, keeping the same list instance, then refreshes every item
     * because no finer change notification is sent.
     */
    public void setItems(ArrayList<PhotoEditorModelTemplateItem> items2) {
        this.items.clear();
        for (int i = 0; i < items2.size(); i++) {
            PhotoEditorModelTemplateItem item = items2.get(i);
            // A null entry throws after the list has already been cleared, which leaves only the
            // entries before it and skips notifyDataSetChanged.
            Objects.requireNonNull(item);
            this.items.add(item);
        }
        notifyDataSetChanged();
    }
}
