/*
 * Shows a fixed set of eight typefaces, read from the app's asset fonts folder when the adapter is
 * built, and marks one of them by background color. selectedIndex names the marked row:
 * onBindViewHolder paints it #FFDF00 and every other row #807F7F. FontSelectionClickListener
 * changes selectedIndex and rebinds the two rows involved. listener stays null until it is set
 * from outside; the click code reaches the editor activity through it.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;
import java.util.List;

public class FontSelectorAdapter extends RecyclerView.Adapter {

    /**
     * The order fonts are added in the constructor fixes each row's position. Binding and clicks
     * both index this list by that position.
     */
    public final List<Typeface> fontList;
    public LayoutInflater inflater;
    /**
     * The interface declares no methods. The click code casts this object to EditorFontListener to
     * get at the activity.
     */
    public FontSelectionListener listener = null;
    /**
     * Starts at 0, so the first font shows the highlight before any tap.
     */
    public int selectedIndex = 0;

    public FontSelectorAdapter(Context context) {

        ArrayList<Typeface> fontlist = new ArrayList<Typeface>();
        // Each font is read from assets once, here, and the same Typeface object is reused on
        // every bind of its row.
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/beyond_wonderland.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/Braydon Script.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/SquaresharpsItalic.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/ValidityScript.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/Art_Brewery.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/Red Dragons.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/Mr_Venus.ttf"));
        fontlist.add(Typeface.createFromAsset(context.getAssets(), "fonts/Be Honest.ttf"));

        inflater = LayoutInflater.from(context);

        this.fontList = fontlist;

        this.inflater = LayoutInflater.from(context);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.editor_font_selector, viewGroup, false);
        return new FontSelectorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        String str;

        FontSelectorViewHolder fontSelectorViewHolder = (FontSelectorViewHolder) holder;


        // The row equal to selectedIndex gets the highlight color and every other row the plain
        // one. Color.parseColor turns the hex string into an ARGB int.
        if (this.selectedIndex == position) {
            str = "#FFDF00";
        } else {
            str = "#807F7F";
        }
        // The background and typeface are bound here. The item text is never set by this adapter.
        fontSelectorViewHolder.fontSelectionView.setBackgroundColor(Color.parseColor(str));
        fontSelectorViewHolder.fontSelectionView.setTypeface(this.fontList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.fontList.size();
    }

    public interface FontSelectionListener {

    }

    /**
     * This is an inner class, so adapter always points at the FontSelectorAdapter that created the
     * holder. The click listener reads selectedIndex, fontList and listener through that
     * reference.
     */
    public class FontSelectorViewHolder extends RecyclerView.ViewHolder {
        final FontSelectorAdapter adapter;
        public TextView fontSelectionView;

        public FontSelectorViewHolder(View view) {
            super(view);
            this.adapter = FontSelectorAdapter.this;
            this.fontSelectionView = (TextView) view.findViewById(R.id.fontselection);
            view.setOnClickListener(new FontSelectionClickListener(this, 0));
            view.setOnClickListener(new FontSelectionClickListener(this, 1));
        }
    }
}
