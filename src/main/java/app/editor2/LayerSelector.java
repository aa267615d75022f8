/*
 * Tracks which text sticker in stickerViews is active and renders views to bitmaps.
 * updateSelection walks every sticker and shows the five handles, the size seek bar and the dashed
 * border only on the one at currentIndex; it hides the rest and makes them unfocusable.
 * clearSelection sets -1 first. captureViewBitmap does not touch that state.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.vallerel.naturephotoeditor.photoframe.R;

import java.util.ArrayList;

/**
 * currentIndex indexes stickerViews, and -1 deselects all. The constructor ignores its arguments.
 */
public class LayerSelector {
    public ArrayList<StickerView> stickerViews = new ArrayList<>();
    public int currentIndex;
    public ArrayList<TextStyleEntry> textStyles = new ArrayList<>();

    public LayerSelector(Context context, FragmentManager fragmentManager) {
    }

    public static Bitmap captureViewBitmap(View view) {
        // Uses an ARGB_8888 bitmap of the view's current size. A view not yet laid out has width
        // or height 0, which Bitmap.createBitmap rejects with an exception, so call this after
        // layout.
        Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(canvas);
        } else {
            // With no background the canvas is filled with -1, which as an ARGB color int is
            // opaque white, so transparent parts of the view come out white.
            canvas.drawColor(-1);
        }
        view.draw(canvas);
        return createBitmap;
    }

    public final void updateSelection() {
        for (int i = 0; i < this.stickerViews.size(); i++) {
            if (this.currentIndex == i) {
                StickerView stickerView = this.stickerViews.get(i);
                // Only the first four handles get their focusability changed. fifthHandle is only
                // shown or hidden, and the seek bar stays unfocusable in both branches.
                stickerView.binding.fourthHandle.setFocusable(true);
                stickerView.binding.thirdHandle.setFocusable(true);
                stickerView.binding.firstHandle.setFocusable(true);
                stickerView.binding.secondHandle.setFocusable(true);
                stickerView.textSizeSeekBar.setFocusable(false);
                stickerView.binding.firstHandle.setVisibility(View.VISIBLE);
                stickerView.binding.fifthHandle.setVisibility(View.VISIBLE);
                stickerView.binding.secondHandle.setVisibility(View.VISIBLE);
                stickerView.binding.thirdHandle.setVisibility(View.VISIBLE);
                stickerView.binding.fourthHandle.setVisibility(View.VISIBLE);
                stickerView.textSizeSeekBar.setVisibility(View.VISIBLE);
                stickerView.binding.borderLayout.setBackground(stickerView.getResources().getDrawable(R.drawable.border_dashed_bg));
            } else {
                StickerView stickerView2 = this.stickerViews.get(i);
                // Every non-selected sticker is reset on each call, so a previously selected one
                // is cleared without remembering the old index.
                stickerView2.binding.firstHandle.setVisibility(View.INVISIBLE);
                stickerView2.binding.fifthHandle.setVisibility(View.INVISIBLE);
                stickerView2.binding.secondHandle.setVisibility(View.INVISIBLE);
                stickerView2.binding.thirdHandle.setVisibility(View.INVISIBLE);
                stickerView2.binding.fourthHandle.setVisibility(View.INVISIBLE);
                stickerView2.binding.fourthHandle.setFocusable(false);
                stickerView2.binding.secondHandle.setFocusable(false);
                stickerView2.binding.thirdHandle.setFocusable(false);
                stickerView2.binding.firstHandle.setFocusable(false);
                stickerView2.textSizeSeekBar.setFocusable(false);
                stickerView2.textSizeSeekBar.setVisibility(View.INVISIBLE);
                stickerView2.binding.borderLayout.setBackground(null);
            }
        }
    }

    public void clearSelection() {
        this.currentIndex = -1;
        updateSelection();
    }
}
