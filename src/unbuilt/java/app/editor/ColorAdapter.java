/*
 * Binds colour swatches to RecyclerView cards, filling each card with the colour int stored in its
 * FrameItem's id. selectedPosition marks the one swatch whose selector icon shows, and -1 means
 * none. Each bind attaches a ColorOptionClickListener for that position. The selector icon is
 * tinted black when isDark is true and white otherwise, using MULTIPLY.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FrameItem> colors;
    /**
     * -1 means no swatch is selected.
     */
    public int selectedPosition = -1;
    public int style;
    public Boolean isDark;
    public ColorAdapter(Context context, ArrayList<FrameItem> colors, int style, Boolean isDark) {
        this.isDark = isDark;
        this.context = context;
        this.colors = colors;
        this.style = style;
    }

    /**
     * The reset comes after the notify calls. The rebinds those calls request run on a later
     * layout pass, so they already see -1 and hide every selector. click only names one item to
     * refresh again.
     */
    public void clearSelection(int click) {
        // The same placeholder instance is added and removed again before refreshing
        FrameItem placeholder = new FrameItem(true, 11, true);
        colors.add(placeholder);
        colors.remove(placeholder);
        notifyDataSetChanged();
        notifyItemChanged(click);
        selectedPosition = -1;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ColorViewHolder h = (ColorViewHolder) holder;

        // id is used directly as an ARGB colour int.
        h.cardView.setCardBackgroundColor(colors.get(position).id);

        // isDark is unboxed here, so it must not be null.
        if (isDark) {
            h.selectorView.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        } else {
            h.selectorView.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }


        if (selectedPosition == position) {
            h.selectorView.setVisibility(View.VISIBLE);
        } else {
            h.selectorView.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on each bind and captures the position current at bind time.
        h.cardView.setOnClickListener(new ColorOptionClickListener( this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.editor_color_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public ImageView selectorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);

            selectorView = itemView.findViewById(R.id.selector);
            cardView = itemView.findViewById(R.id.mainLayout);
        }
    }
}
