/*
 * Keeps a list of frame entries and a selected index, and restyles each entry's view to match. The
 * selected frame shows its three buttons and a dashed border, and all others hide them. Callers
 * set selectedIndex and then call updateSelection; clearSelection does both with -1.
 */
package app.editor2;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

public class FrameSelector {
    public Context context;
    public ArrayList<FrameEntry> entries = new ArrayList<>();
    /**
     * Indexes entries, not views. A value that matches no entry, such as -1, leaves every frame
     * unselected. It defaults to 0, so the first entry counts as selected until this is changed.
     */
    public int selectedIndex;
    public ArrayList<StickerView2> views = new ArrayList<>();

    public FrameSelector(Context context) {
        this.context = context;
    }

    public final void updateSelection() {
        for (int i = 0; i < this.entries.size(); i++) {
            if (this.selectedIndex == i) {
                StickerView2 stickerView2 = this.entries.get(i).frameView;
                ((ImageButton) stickerView2.binding.primaryButton).setVisibility(View.VISIBLE);
                ((ImageButton) stickerView2.binding.undoButton).setVisibility(View.VISIBLE);
                ((ImageButton) stickerView2.binding.redoButton).setVisibility(View.VISIBLE);
                ((RelativeLayout) stickerView2.binding.container).setBackground(stickerView2.getResources().getDrawable(R.drawable.border_dashed_bg));
            } else {
                StickerView2 stickerView22 = this.entries.get(i).frameView;
                ((ImageButton) stickerView22.binding.primaryButton).setVisibility(View.INVISIBLE);
                ((ImageButton) stickerView22.binding.undoButton).setVisibility(View.INVISIBLE);
                ((ImageButton) stickerView22.binding.redoButton).setVisibility(View.INVISIBLE);
                ((RelativeLayout) stickerView22.binding.container).setBackground(null);
            }
        }
    }

    public void clearSelection() {
        this.selectedIndex = -1;
        updateSelection();
    }
}
