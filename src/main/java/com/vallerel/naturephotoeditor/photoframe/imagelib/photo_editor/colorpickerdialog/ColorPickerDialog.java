/*
 * Builds a dialog whose content is a grid of twelve fixed colour swatches, four to a row, each a
 * square 48 dp wide. The constructor creates the swatches and keeps them in swatches, then calls
 * setColor with the starting colour, so the matching swatch starts fully opaque and the rest half
 * transparent. A tap on a swatch runs setColor, then the listener if one is set, then dismiss, in
 * that order.
 */
package com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.colorpickerdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog of colour swatches. Tapping one hands its colour to listener and closes the dialog; the
 * current colour's swatch is shown solid, the others faded.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorSelectedListener {
        void onColorSelected(int color);
    }

    public static final int[] COLORS = {
            Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
            Color.RED, 0xFFFF9800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};

    public OnColorSelectedListener listener;
    public int color;
    public final List<View> swatches = new ArrayList<>();

    public ColorPickerDialog(Context context, int color) {
        super(context);
        // Converts 48 dp to pixels: at density 2 this gives 96 px per swatch, and size / 8 gives a
        // 12 px margin on each side.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < COLORS.length; i++) {
            // A new row starts at indexes 0, 4 and 8, so the twelve colours form three rows; row
            // is never null when used because index 0 always creates one.
            if (i % 4 == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            final int swatchColor = COLORS[i];
            View swatch = new View(context);
            swatch.setBackgroundColor(swatchColor);
            // The tag holds the colour as an Integer, and setColor reads it back to decide each
            // swatch's alpha.
            swatch.setTag(swatchColor);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setColor(swatchColor);
                    if (listener != null) {
                        listener.onColorSelected(swatchColor);
                    }
                    dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
            swatches.add(swatch);
        }
        setContentView(grid);
        setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        for (View swatch : swatches) {
            // This is an exact int comparison, so a colour that is not in COLORS leaves every
            // swatch at half alpha.
            swatch.setAlpha((Integer) swatch.getTag() == color ? 1f : 0.5f);
        }
    }
}
