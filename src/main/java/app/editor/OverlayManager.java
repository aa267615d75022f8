/*
 * Tracks clip-art overlays and which one is selected, and shows editing controls only on the
 * selected one. selectedIndex indexes slots, with -1 meaning none. clearSelection sets -1 and then
 * calls updateVisibility to repaint every slot, so any code that changes selectedIndex directly
 * must also call updateVisibility itself.
 */
package app.editor;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.vallerel.naturephotoeditor.photoframe.R;

import app.callbacks.ViewClickListener;

import java.util.ArrayList;

public class OverlayManager {
    public Context context;
    /**
     * Starts at 0, so the first slot counts as selected until clearSelection runs.
     */
    public int selectedIndex;
    public ArrayList<ViewSlot> slots = new ArrayList<>();
    public ArrayList<ClipArtView> views = new ArrayList<>();

    public OverlayManager(Context context) {
        this.context = context;
    }

    public ViewSlot getSelectedSlot() {
        // Returns null when the list is empty or nothing is selected.
        if (slots.size() > 0 && selectedIndex != -1) {
            return slots.get(selectedIndex);
        }
        return null;
    }

    /**
     * Clicks on each view go through a ViewClickListener bound to this manager.
     */
    public void attachListener(ClipArtView view) {
        view.setOnClickListener(new ViewClickListener(OverlayManager.this));
    }

    public void clearSelection() {
        selectedIndex = -1;
        updateVisibility();
    }

    public final void updateVisibility() {
        for (int i = 0; i < slots.size(); i++) {
            if (selectedIndex == i) {
                ClipArtView view = slots.get(i).view;
                ((ImageButton) view.binding.primaryButton).setVisibility(View.VISIBLE);
                ((ImageButton) view.binding.undoButton).setVisibility(View.VISIBLE);
                ((ImageButton) view.binding.redoButton).setVisibility(View.VISIBLE);
                ((RelativeLayout) view.binding.container).setBackground(view.getResources().getDrawable(R.drawable.dashed_border));
            } else {
                // INVISIBLE hides the controls but keeps their space, so a view's layout does not
                // shift when it is selected or deselected.
                ClipArtView view = slots.get(i).view;
                ((ImageButton) view.binding.primaryButton).setVisibility(View.INVISIBLE);
                ((ImageButton) view.binding.undoButton).setVisibility(View.INVISIBLE);
                ((ImageButton) view.binding.redoButton).setVisibility(View.INVISIBLE);
                ((RelativeLayout) view.binding.container).setBackground(null);
            }
        }
    }
}
