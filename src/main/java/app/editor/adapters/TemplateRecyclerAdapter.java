/*
 * Binds PhotoEditorModelTemplateItem entries to preview items, each an image plus a marker that is
 * visible only while the entry's selected flag is set. forFrame picks which of two item layouts
 * onCreateViewHolder inflates. The items list is the caller's own list, assigned rather than
 * copied, so when the owner changes selected flags it must notify the adapter before the markers
 * redraw. Image taps go to a PositionClickListener built from the adapter and the bound position.
 */
package app.editor.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import app.folder.PositionClickListener;

import java.util.ArrayList;

import x5.BlurUtil;

public class TemplateRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * Read only in onCreateViewHolder, so changing it later affects only holders created
     * afterwards.
     */
    public boolean forFrame = false;
    public ArrayList<PhotoEditorModelTemplateItem> items;
    /**
     * Never called inside this class; it is kept on the adapter, which is what each
     * PositionClickListener receives.
     */
    public OnTemplateClickListener listener;

    public interface OnTemplateClickListener {
        void onTemplateSelected(PhotoEditorModelTemplateItem t);
    }

    public static class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View selectedView;

        public TemplateViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
            this.selectedView = itemView.findViewById(R.id.selectedView);
        }
    }

    public TemplateRecyclerAdapter(ArrayList<PhotoEditorModelTemplateItem> items2, OnTemplateClickListener listener2, boolean forFrame2) {
        this.forFrame = forFrame2;
        this.items = items2;
        this.listener = listener2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TemplateViewHolder((this.forFrame ? LayoutInflater.from(parent.getContext()).inflate((int) R.layout.editor_template_for_frame_preview_horizontal, parent, false) : LayoutInflater.from(parent.getContext()).inflate((int) R.layout.editor_horizontal_template_preview, parent, false)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TemplateViewHolder viewHolder = (TemplateViewHolder) holder;
        // imagePath goes to BlurUtil.loadImage unchanged, unlike TemplateGridAdapter, which
        // handles the path prefixes itself with Glide.
        BlurUtil.loadImage(viewHolder.imageView.getContext(), viewHolder.imageView, this.items.get(position).imagePath);
        // Both branches are needed because holders are reused.
        if (this.items.get(position).selected) {
            viewHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedView.setVisibility(View.GONE);
        }
        // A new listener on each bind ties the tap to the position this holder now shows, since
        // holders move between positions.
        viewHolder.imageView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
