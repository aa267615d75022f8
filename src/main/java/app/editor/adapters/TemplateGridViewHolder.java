/*
 * Holds one grid item's views for TemplateGridAdapter: the image view, an optional title view, and
 * the view type the item was created with. Either view is null when the inflated layout lacks its
 * id, and the adapter checks for that before using either.
 */
package app.editor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import com.vallerel.naturephotoeditor.photoframe.R;

public class TemplateGridViewHolder extends RecyclerView.ViewHolder {
    public static final int TYPE_DEFAULT = 0;
    public ImageView imageView;
    public TextView titleView;
    /**
     * Copied from onCreateViewHolder's viewType; the adapter treats 1 as the title case and every
     * other value as an image item.
     */
    public int viewType = TYPE_DEFAULT;

    public interface OnItemClickListener {
        /**
         * The adapter passes this listener, together with the item, to the click handler on each
         * item's image.
         */
        void onItemClick(PhotoEditorModelTemplateItem itemVo);
    }

    public TemplateGridViewHolder(View itemView, int viewType2) {
        super(itemView);
        this.viewType = viewType2;
        // Most app layouts lack this id, so titleView is usually null.
        this.titleView = (TextView) itemView.findViewById(R.id.text);
        this.imageView = (ImageView) itemView.findViewById(com.vallerel.naturephotoeditor.photoframe.R.id.imageView);
    }
}
