/*
 * Shows a list of FontItem entries, each row rendering the item's text in the font named by its
 * own resource id. Text is white when darkTheme is true and black otherwise. All rows share one
 * layout and holder. Each bind attaches a FontClickListener built from the adapter and the row's
 * position.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

public class FontAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<FontItem> fonts;
    /**
     * Overwritten on every bind, so it holds the font of the most recently bound row.
     */
    public Typeface typeface;
    public Boolean darkTheme;

    public FontAdapter(Context context, ArrayList<FontItem> fonts, Boolean darkTheme) {
        this.fonts = fonts;
        this.context = context;
        this.darkTheme = darkTheme;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.editor_font_item, parent, false);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        FontViewHolder fontViewHolder = (FontViewHolder) holder;

        // ResourcesCompat.getFont loads the font resource synchronously, and it does so again on
        // every bind.
        typeface = ResourcesCompat.getFont(context, fonts.get(position).fontResId);
        fontViewHolder.label.setText(fonts.get(position).text);
        fontViewHolder.label.setTypeface(typeface);

        // Unboxing darkTheme throws NullPointerException if it was passed in as null.
        if (darkTheme) {
            fontViewHolder.label.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            fontViewHolder.label.setTextColor(context.getResources().getColor(R.color.black));
        }



        // The position is captured at bind time; the annotation on the parameter silences lint
        // about using it this way.
        fontViewHolder.label.setOnClickListener(new FontClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public FontViewHolder(View itemView) {
            super(itemView);

            label = itemView.findViewById(R.id.textView);

        }
    }
}
