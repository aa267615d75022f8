/*
 * Binds a list of image path strings to grid cells, each cell holding one ImageView that is filled
 * by passing the path to BlurUtil.loadImage. Cells are recycled through a PhotoViewHolder kept as
 * the view's tag, the same way as in the other list adapters here.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.List;

import x5.BlurUtil;

public class PhotoGridAdapter extends ArrayAdapter<String> {
    /**
     * Read only when a cell is first inflated, so it must be set before the grid creates its
     * views; recycled cells keep the scale type they were created with.
     */
    public boolean fitCenter = false;
    public LayoutInflater inflater;

    public class PhotoViewHolder {
        public ImageView imageView;

        public PhotoViewHolder() {
        }
    }

    public PhotoGridAdapter(Context context, List<String> mList) {
        super(context, R.layout.editor_gallery_photos_item, mList);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = this.inflater.inflate(R.layout.editor_gallery_photos_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            // Without fitCenter, the scale type declared in the layout stays in effect.
            if (this.fitCenter) {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }
        BlurUtil.loadImage(getContext(), holder.imageView, getItem(position));
        return convertView;
    }
}
