/*
 * Fills a RecyclerView with color swatches. Each row inflates editor_colors_item, paints its card
 * with the value of the matching StickerOptions entry, and shows the selector mark only on the row
 * whose position equals selectedPosition. The selector is tinted to suit the dark or light
 * background passed to the constructor. Each card gets a ColorSwatchClickListener built from this
 * adapter and the row's position.
 */
package app.editor2;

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

/**
 * One swatch per StickerOptions color. selectedPosition is a single index, and -1 means no swatch is
 * selected.
 */
public class ColorAdapter extends RecyclerView.Adapter {
    public int selectedPosition = -1;
    public Boolean darkBackground = false;

    public Context context;
    public ArrayList<StickerOptions> colors;
    public int styleType;

    /**
     * The caller's list object itself is stored, not a copy. Later changes to it show up once the
     * adapter is notified, and getItemCount reads its size.
     */
    public ColorAdapter(Context context, ArrayList<StickerOptions> colors, int styleType, Boolean darkMode) {
        darkBackground = darkMode;
        this.context = context;
        this.colors = colors;
        this.styleType = styleType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.editor_colors_item, parent, false);
        ColorViewHolder colorViewHolder = new ColorViewHolder(view);
        return colorViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;

        colorViewHolder.cardView.setCardBackgroundColor(colors.get(position).value);
        if (darkBackground) {
            // PorterDuff MULTIPLY with black turns every opaque selector pixel black. MULTIPLY
            // with white leaves the drawable's own colors as they are.
            colorViewHolder.selectorView.setColorFilter(context.getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
        } else {
            colorViewHolder.selectorView.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        }

        // INVISIBLE rather than GONE keeps the selector's layout space whether it is shown or not.
        if (selectedPosition == position) {
            colorViewHolder.selectorView.setVisibility(View.VISIBLE);
        } else {
            colorViewHolder.selectorView.setVisibility(View.INVISIBLE);
        }

        // A fresh listener is made on every bind, so it always carries the position this row is
        // bound to now.
        colorViewHolder.cardView.setOnClickListener(new ColorSwatchClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{
        public CardView cardView;
        public ImageView selectorView;

        public ColorViewHolder(@NonNull View itemView) {
            super(itemView);

            selectorView = itemView.findViewById(R.id.selector);
            cardView = itemView.findViewById(R.id.mainLayout);
        }
    }
}
