/*
 * Shows a list of u4.FontItem entries, each row rendering the font's name in that font's own
 * typeface. getView and getDropDownView both delegate to bindView, so the collapsed view and the
 * dropdown rows are built the same way. bindView uses the same tag-based holder recycling as the
 * other ArrayAdapter classes in this package.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallerel.naturephotoeditor.photoframe.R;

import photoframe.templates.TextMeasurer;

import java.util.List;

public class FontListAdapter extends ArrayAdapter<u4.FontItem> {
    public LayoutInflater inflater;

    public class FontViewHolder {
        public TextView fontView;

        public FontViewHolder() {
        }
    }

    public FontListAdapter(Context context, List<u4.FontItem> mList) {
        super(context, R.layout.editor_fonts_item, mList);
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Reuses the FontViewHolder tag of convertView when there is one, sets the name, then applies
     * the typeface loaded from the item's path. If loading fails, the exception is only printed,
     * and the row keeps the name in whatever typeface the view already had.
     */
    public View bindView(int position, View convertView, ViewGroup parent) {
        u4.FontItem fontModel = getItem(position);
        FontViewHolder holder = null;
        if (convertView == null) {
            holder = new FontViewHolder();
            convertView = this.inflater.inflate(R.layout.editor_fonts_item, parent, false);
            holder.fontView = (TextView) convertView.findViewById(R.id.fontView);
            convertView.setTag(holder);
        } else {
            holder = (FontViewHolder) convertView.getTag();
        }
        holder.fontView.setText(fontModel.name);
        try {
            holder.fontView.setTypeface(TextMeasurer.getTypeface(getContext(), fontModel.path));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }
}
