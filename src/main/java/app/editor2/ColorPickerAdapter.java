/*
 * Supplies a RecyclerView with a fixed palette of twelve color swatches and writes a tapped
 * swatch's color into the editor activity's text preview. The constructor resolves every color
 * value once, up front. onCreateViewHolder inflates a row, and onBindViewHolder paints that row
 * with the color at its position. A click reaches the activity only through the listener field,
 * which is set from outside and must be a PhotoEditorActivity.ColorSelectHandler, because the
 * click handler casts it to that type.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder> {
    /**
     * Holds resolved color ints, not resource ids, in the order they were added, which is the
     * order of the swatches on screen; the same index serves both binding and click lookup.
     */
    public List<Integer> colors;

    public LayoutInflater inflater;

    /**
     * Stays null until it is assigned from outside; while it is null, tapping a swatch does
     * nothing.
     */
    public OnColorSelectListener listener;

    public ColorPickerAdapter(Context context) {
        super();
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.brown_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.green_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.red_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.black));
        colors.add(ContextCompat.getColor(context, R.color.red_orange_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.sky_blue_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.violet_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.white));
        colors.add(ContextCompat.getColor(context, R.color.yellow_color_picker));
        colors.add(ContextCompat.getColor(context, R.color.yellow_green_color_picker));
        this.inflater = LayoutInflater.from(context);
        this.colors = colors;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // Despite its name, the value is already a color int, so it goes straight to
        // setBackgroundColor with no resource lookup.
        Integer colorRes = this.colors.get(position);
        holder.colorView.setBackgroundColor(colorRes);
    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so that the row's layout params are resolved against it.
        View view = this.inflater.inflate(R.layout.editor_color_picker_list_item, parent, false);
        return new ColorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    public interface OnColorSelectListener {    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public View colorView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            // The swatch view is looked up once per holder, so rebinding a recycled row does not
            // repeat the search.
            this.colorView = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ColorPickerAdapter adapter = ColorPickerAdapter.this;
                    OnColorSelectListener listener = adapter.listener;
                    if (listener != null) {
                        // The position is read at click time rather than fixed at bind time, so
                        // the color still matches the row after it has been recycled or moved.
                        int selectedColor = adapter.colors.get(getAdapterPosition());
                        // The chosen color is stored on the activity for later use and is also
                        // applied to its preview text at once.
                        PhotoEditorActivity photoEditorActivity = ((PhotoEditorActivity.ColorSelectHandler) listener).activity;
                        photoEditorActivity.selectedTextColor = selectedColor;
                        photoEditorActivity.previewText.setTextColor(selectedColor);
                    }
                }
            });
        }
    }
}
