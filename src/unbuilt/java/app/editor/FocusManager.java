/*
 * Shows the editing controls of the selected text clip-art item and hides them on all the others.
 * selectedIndex indexes items, with -1 for none. clearSelection sets it and calls updateFocus,
 * which walks every item. The constructor stores none of its arguments.
 */
package app.editor;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

public class FocusManager {

    public ArrayList<ClipArtTextView> items = new ArrayList<>();
    public ArrayList<SlotData> slotData = new ArrayList<>();
    /**
     * Starts at 0, so the first item counts as selected until clearSelection runs.
     */
    public int selectedIndex;

    public FocusManager(Context context, FragmentManager fragmentManager) {


    }

    public void clearSelection() {
        selectedIndex = -1;
        updateFocus();
    }

    public final void updateFocus() {
        for (int i = 0; i < items.size(); i++) {
            if (selectedIndex == i) {
                ClipArtTextView item = items.get(i);
                // Only the selected item gets focusable buttons. The seek bar is made unfocusable
                // in both branches, while its visibility follows the selection.
                item.scaleButton.setFocusable(true);
                item.rotateButton.setFocusable(true);
                item.deleteButton.setFocusable(true);
                item.editButton.setFocusable(true);
                item.textSizeSeekBar.setFocusable(false);
                item.deleteButton.setVisibility(View.VISIBLE);
                item.sizeLabel.setVisibility(View.VISIBLE);
                item.editButton.setVisibility(View.VISIBLE);
                item.rotateButton.setVisibility(View.VISIBLE);
                item.scaleButton.setVisibility(View.VISIBLE);
                item.textSizeSeekBar.setVisibility(View.VISIBLE);
                item.mainLayout.setBackground(item.getResources().getDrawable(R.drawable.dashed_border));
            } else {
                ClipArtTextView item = items.get(i);
                // INVISIBLE keeps each control's layout space, so deselecting an item does not
                // resize it.
                item.deleteButton.setVisibility(View.INVISIBLE);
                item.sizeLabel.setVisibility(View.INVISIBLE);
                item.editButton.setVisibility(View.INVISIBLE);
                item.rotateButton.setVisibility(View.INVISIBLE);
                item.scaleButton.setVisibility(View.INVISIBLE);
                item.scaleButton.setFocusable(false);
                item.editButton.setFocusable(false);
                item.rotateButton.setFocusable(false);
                item.deleteButton.setFocusable(false);
                item.textSizeSeekBar.setFocusable(false);
                item.textSizeSeekBar.setVisibility(View.INVISIBLE);
                item.mainLayout.setBackground(null);
            }
        }
    }
}
