/*
 * Shows a scrolling list of frame thumbnails and highlights the one selected entry.
 * onCreateViewHolder chooses between a portrait and a landscape row layout. onBindViewHolder loads
 * each thumbnail with Glide, sets the row background by comparing the row's position with
 * selectedIndex, and shows a Lottie marker for animated frames. Each row gets a
 * PositionClickListener that writes the clicked position into the public selectedIndex and redraws
 * the whole list, so the highlight moves to the clicked row.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import appdata.FrameItem;

import java.util.List;

public class BorderAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Row to highlight; it starts at 0, so the first frame is highlighted before any click.
     * PositionClickListener type 0 writes it.
     */
    public int selectedIndex = 0;
    /**
     * Read each time a holder is created, so changing it later affects only rows inflated
     * afterwards.
     */
    public boolean landscape = false;
    public final List<FrameItem> borders;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Both layouts must provide the ivImages, relativeLayout and lottieAnim ids that
        // BorderViewHolder looks up.
        if (this.landscape) {
            return new BorderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_choose_activity_borders_landscape_list, viewGroup, false));
        }
        return new BorderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.main_choose_activity_borders_list, viewGroup, false));
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        BorderViewHolder borderViewHolder = (BorderViewHolder) holder;
        FrameItem borderSource = this.borders.get(position);
        Glide.with(this.context).load(borderSource.thumbnail).into(borderViewHolder.image);
        // The listener keeps the position from this bind. A click calls notifyDataSetChanged,
        // which rebinds every row, so a stale highlight does not stay on screen.
        borderViewHolder.container.setOnClickListener(new PositionClickListener(this, position));
        // Both branches set a background, so a recycled holder never keeps the highlight from its
        // previous row.
        if (selectedIndex == position) {
            borderViewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.photobook_frames_background_color));
        } else {
            borderViewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.photobook_frames_background));
        }
        // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same layout
        // whether or not the frame is animated.
        borderViewHolder.animation.setVisibility(borderSource.hasAnimation ? View.VISIBLE : View.INVISIBLE);
    }

    public static class BorderViewHolder extends RecyclerView.ViewHolder {
        public LottieAnimationView animation;
        public ImageView image;
        public RelativeLayout container;

        public BorderViewHolder(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.ivImages);
            ConstraintLayout constraintLayout = v.findViewById(R.id.constraintLayout);
            this.container = v.findViewById(R.id.relativeLayout);
            this.animation = v.findViewById(R.id.lottieAnim);
        }
    }

    @Override
    public int getItemCount() {
        // The list is used as given and must not be null.
        return this.borders.size();
    }

    public BorderAdapter(Context context, List<FrameItem> borders, boolean landscape) {
        this.borders = borders;
        this.context = context;
        this.landscape = landscape;
    }
}
