/*
 * Shows a grid in which ImageItem entries become pictures and every other entry becomes a card
 * row. getItemViewType picks 0 or 1 from each entry's class, and onCreateViewHolder inflates the
 * matching layout and holder. onBindViewHolder fills only the picture rows, mapping each item name
 * to a drawable that Glide loads.
 */
package app.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import java.util.List;

import appdata.ImageItem;

public class ImageGridAdapter extends RecyclerView.Adapter {

  /**
   * A mixed list in which ImageItem entries show as pictures and any other object shows as a card;
   * the adapter reads it but never changes it.
   */
  public final List<Object> items;
  public Context context ;
  /**
   * Holds only the most recently inflated card, since each new card row overwrites it.
   */
  public CardView cardView;

  public ImageGridAdapter(Context context,List<Object> items) {
    this.items = items;
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType comes from getItemViewType, so 0 means an ImageItem and anything else means a card.
    if (viewType != 0) {
      // The result is cast to CardView, so the root of this layout must be a CardView.
      cardView = ((CardView) LayoutInflaters.inflate(parent, R.layout.fb_native_banner_layout, parent, false));
      return new CardViewHolder(cardView);
    } else {
      final View v = LayoutInflaters.inflate(parent, R.layout.choose_background_activity_list, parent, false);
      return new ImageViewHolder(v);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Positions that hold a card get no binding, so their content stays as it was inflated.
    if (getItemViewType(position) == 0) {
      // The name must match one of "n1" to "n20" exactly, and any other name loads nothing into
      // the view. For example, the name "n7" loads R.drawable.n7, scaled with centerCrop.
      switch(((ImageItem) items.get(position)).name) {
        case "n1":
          Glide.with(context).load(R.drawable.n1).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n2":
          Glide.with(context).load(R.drawable.n2).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n3":
          Glide.with(context).load(R.drawable.n3).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n4":
          Glide.with(context).load(R.drawable.n4).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n5":
          Glide.with(context).load(R.drawable.n5).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n6":
          Glide.with(context).load(R.drawable.n6).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n7":
          Glide.with(context).load(R.drawable.n7).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n8":
          Glide.with(context).load(R.drawable.n8).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n9":
          Glide.with(context).load(R.drawable.n9).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n10":
          Glide.with(context).load(R.drawable.n10).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n11":
          Glide.with(context).load(R.drawable.n11).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n12":
          Glide.with(context).load(R.drawable.n12).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n13":
          Glide.with(context).load(R.drawable.n13).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n14":
          Glide.with(context).load(R.drawable.n14).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n15":
          Glide.with(context).load(R.drawable.n15).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n16":
          Glide.with(context).load(R.drawable.n16).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n17":
          Glide.with(context).load(R.drawable.n17).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n18":
          Glide.with(context).load(R.drawable.n18).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n19":
          Glide.with(context).load(R.drawable.n19).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
        case "n20":
          Glide.with(context).load(R.drawable.n20).centerCrop().into(((ImageViewHolder) holder).imageView);
          break;
      }
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Holder for card rows; it keeps no view references because card rows are never bound.
   */
  public static class CardViewHolder extends RecyclerView.ViewHolder {
    public CardViewHolder(final View card) {
      super(card);
    }
  }

  public static class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageViewHolder(final View itemView) {
      super(itemView);
      // The picture layout must contain an ImageView with id ivImages, which is looked up once per
      // holder.
      imageView = itemView.findViewById(R.id.ivImages);
    }
  }

  @Override
  public int getItemViewType(int position) {
    // The item's class alone decides its row type: 0 for ImageItem and 1 otherwise. For example, a
    // list of ImageItem, a card object and another ImageItem gives types 0, 1 and 0.
    if (items.get(position) instanceof ImageItem) {
      return 0;
    } else {
      return 1;
    }
  }

}
