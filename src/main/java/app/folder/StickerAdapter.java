/*
 * Shows sticker thumbnails without selection or click handling. Each bound row loads its thumbnail
 * with Glide and shows a Lottie marker when the sticker has an animation. The adapter only
 * displays the list it is given and keeps no other state.
 */
package app.folder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import appdata.StickerItem;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter {
    public Context context;
    public final List<StickerItem> stickers;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, which must contain the ivImages and lottieAnim ids.
        return new StickerViewHolder(LayoutInflaters.inflate(viewGroup, R.layout.list_photobook_stickers, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder stickerViewHolder = (StickerViewHolder) holder;
        StickerItem borderSource = this.stickers.get(position);
        Glide.with(this.context).load(borderSource.thumbnail).into(stickerViewHolder.image);
        // INVISIBLE keeps the marker's space, so animated and static stickers lay out the same.
        // Setting it on every bind also clears a marker left by a recycled holder.
        stickerViewHolder.animation.setVisibility(borderSource.hasAnimation ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return this.stickers.size();
    }

    public static class StickerViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView animation;
        public ImageView image;

        public StickerViewHolder(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.ivImages);
            this.animation = v.findViewById(R.id.lottieAnim);
        }
    }

    /**
     * The list is stored as given; changes made by the caller show up after a notify call.
     */
    public StickerAdapter(Context context, List<StickerItem> stickers) {
        this.stickers = stickers;
        this.context = context;
    }
}
