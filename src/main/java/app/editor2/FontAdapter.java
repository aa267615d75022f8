/*
 * Lists fonts as sample text. Each row inflates editor_fonts_item, loads the font resource whose
 * id is FontItem.fontIndex through ResourcesCompat, and shows the FontItem name in that typeface.
 * The text is white on a dark background and black on a light one. Taps on a row go to a
 * PositionClickListener made from this adapter and the row position.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.folder.PositionClickListener;

import com.vallerel.naturephotoeditor.photoframe.R;

import androidx.core.content.res.ResourcesCompat;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<FontItem> fonts;
    /**
     * Holds only the typeface loaded by the most recent bind, because each onBindViewHolder call
     * overwrites it.
     */
    public Typeface typeface;
    public Boolean darkBackground = false;

    public FontAdapter(Context context, ArrayList<FontItem> fonts, Boolean darkMode) {
        this.context = context;
        this.fonts = fonts;
        darkBackground = darkMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.editor_fonts_item, parent, false);
        FontViewHolder fontViewHolder = new FontViewHolder(view);
        return fontViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FontViewHolder fontViewHolder = (FontViewHolder) holder;

        // fontIndex is passed as a resource id, so it must name a font resource.
        // ResourcesCompat.getFont loads the font synchronously on this thread.
        typeface = ResourcesCompat.getFont(context, fonts.get(position).fontIndex);
        fontViewHolder.fontView.setText(fonts.get(position).fontName);
        fontViewHolder.fontView.setTypeface(typeface);
        if (darkBackground) {
            fontViewHolder.fontView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            fontViewHolder.fontView.setTextColor(context.getResources().getColor(R.color.black));
        }
        // This runs after the dark/light choice, so it applies the same color that choice made
        // for each mode.
        TextViewUtils.setTextColorRes(context, darkBackground ? R.color.white : R.color.black, fontViewHolder.fontView);

        // The listener is rebuilt on every bind, so it carries the row's current position rather
        // than the one it had when the holder was made.
        fontViewHolder.fontView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    /**
     * The holder is static, so it keeps no reference to the adapter, only to its TextView.
     */
    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontView;

        public FontViewHolder(@NonNull View itemView) {
            super(itemView);

            fontView = itemView.findViewById(R.id.fontView);
        }
    }
}
