/*
 * Lists sticker categories, each row built from one layout and showing the category's image,
 * loaded through Glide, and its name.
 */
package app.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import java.util.List;

import appdata.StickerCategory;

public class StickerListAdapter extends RecyclerView.Adapter {
  /**
   * Read by position only. The adapter keeps this list reference and never changes it, so callers
   * that edit the list must notify the adapter.
   */
  public final List<StickerCategory> items;
  public Context context;

  public StickerListAdapter(Context context, List<StickerCategory> items) {
    this.items = items;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflaters.inflate(parent, R.layout.top_list_of_stickers, parent, false);
    return new StickerViewHolder(v);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final StickerViewHolder holder1 = (StickerViewHolder) holder;
    final StickerCategory item = items.get(position);
    // Glide replaces any request already attached to a recycled image view, so a reused row shows
    // this item's image.
    Glide.with(context).load(item.image).into(holder1.imageView);
    holder1.nameView.setText(item.name);
  }

  public static class StickerViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public TextView nameView;

    public StickerViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.ivImages);
      // The row layout must provide views with the ids ivImages and name.
      nameView = itemView.findViewById(R.id.name);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
