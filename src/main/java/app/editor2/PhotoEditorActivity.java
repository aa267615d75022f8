package app.editor2;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

/**
 * The frame editors' add-text dialog: a text field that previews the colour picked from
 * ColorPickerAdapter and the typeface picked from FontSelectorAdapter. Done hands the three to
 * textOverlay, which the editor sets right after show().
 */
public class PhotoEditorActivity {

    public interface OnTextAddedListener {
        void onTextAdded(String text, int color, Typeface typeface);
    }

    /**
     * The colour list's listener; a swatch click sets selectedTextColor and the preview's colour.
     */
    public static class ColorSelectHandler implements ColorPickerAdapter.OnColorSelectListener {
        public final PhotoEditorActivity activity;

        public ColorSelectHandler(PhotoEditorActivity activity) {
            this.activity = activity;
        }
    }

    public OnTextAddedListener textOverlay;
    public EditText previewText;
    public int selectedTextColor = Color.BLACK;
    public Typeface currentTypeface;

    public static PhotoEditorActivity show(Context context) {
        final PhotoEditorActivity textDialog = new PhotoEditorActivity();
        View view = LayoutInflater.from(context).inflate(R.layout.editor_add_text_dialog, null);
        textDialog.previewText = view.findViewById(R.id.add_text_edit_text);
        textDialog.previewText.setTextColor(textDialog.selectedTextColor);

        ColorPickerAdapter colorPickerAdapter = new ColorPickerAdapter(context);
        colorPickerAdapter.listener = new ColorSelectHandler(textDialog);
        RecyclerView colorList = view.findViewById(R.id.add_text_color_picker_recycler_view);
        colorList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        colorList.setAdapter(colorPickerAdapter);

        FontSelectorAdapter fontSelectorAdapter = new FontSelectorAdapter(context);
        fontSelectorAdapter.listener = new EditorFontListener(textDialog);
        // The highlighted first font is the one used until another is picked.
        textDialog.currentTypeface = fontSelectorAdapter.fontList.get(fontSelectorAdapter.selectedIndex);
        textDialog.previewText.setTypeface(textDialog.currentTypeface);
        RecyclerView fontList = view.findViewById(R.id.add_text_font_recycler_view);
        fontList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        fontList.setAdapter(fontSelectorAdapter);

        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton("Done", (dialog, which) -> {
                    String text = textDialog.previewText.getText().toString();
                    // An empty text adds no sticker.
                    if (!text.isEmpty() && textDialog.textOverlay != null) {
                        textDialog.textOverlay.onTextAdded(text, textDialog.selectedTextColor, textDialog.currentTypeface);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
        return textDialog;
    }
}
