/*
 * Shows a list of effect thumbnails with titles and highlights the selected entry. Binding loads
 * the thumbnail with Glide, sets the title, and picks one of two backgrounds by comparing the
 * position with selectedIndex. Each row's container gets a PositionClickListener of the effect
 * kind, which stores the clicked position in selectedIndex and redraws every row. The adapter
 * keeps no other state.
 */
package app.folder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;

import appdata.EffectItem;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Highlighted row; it starts at 0, so the first effect is highlighted until a row is clicked.
     */
    public int selectedIndex = 0;
    public final List<EffectItem> effects;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout, so there is a single view type.
        return new EffectViewHolder(LayoutInflaters.inflate(viewGroup, R.layout.main_choose_activity_effects_list, viewGroup, false));
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        EffectViewHolder effectViewHolder = (EffectViewHolder) holder;
        EffectItem effectSource = this.effects.get(position);
        Glide.with(this.context).load(effectSource.thumbnail).into(effectViewHolder.image);
        effectViewHolder.title.setText(effectSource.title);
        // The listener captures this bind's position. A click triggers a full rebind, which keeps
        // captured positions current.
        effectViewHolder.container.setOnClickListener(new PositionClickListener(this, position));
        // Both branches set a background, so a recycled holder never carries the highlight over to
        // another row.
        if (this.selectedIndex == position) {
            effectViewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.photobook_frames_background_color));
        } else {
            effectViewHolder.container.setBackground(this.context.getResources().getDrawable(R.drawable.photobook_frames_background));
        }
    }

    @Override
    public int getItemCount() {
        // The effects list must be non-null; its size is read on each layout pass.
        return this.effects.size();
    }

    public static class EffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public RelativeLayout container;
        public TextView title;

        public EffectViewHolder(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.ivImages);
            ConstraintLayout constraintLayout = v.findViewById(R.id.constraintLayout);
            this.container = v.findViewById(R.id.relativeLayout);
            // The effects row layout must contain a view with the title id or `title` is null.
            this.title = (TextView) v.findViewById(R.id.title);
        }
    }

    /**
     * The list is stored as given, so changes made to it by the caller show up here after the
     * adapter is notified.
     */
    public EffectAdapter(Context context, List<EffectItem> effects) {
        this.effects = effects;
        this.context = context;
    }
}
