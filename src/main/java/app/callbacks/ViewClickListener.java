/*
 * Routes view clicks to actions on collage, sticker, text-color, frame, layer, clip-art, crop and
 * overlay screens and views. Sticker-like views click their parent layout and then remove
 * themselves from it. Selector classes take the clicked child view, store its index and refresh
 * their selection. Kind 1 debounces with a 1000 ms timestamp and returns the chosen stickers as an
 * activity result.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.ads.AdHelper;
import app.editor.ClipArtView;
import app.editor.CropActivity;
import app.editor.OverlayManager;
import app.editor2.FrameSelector;
import app.editor2.LayerSelector;
import app.editor2.StickerView;
import app.editor2.StickerView2;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityCollage;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityStickersActivity;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityAdsFragmentAddTextItem;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.colorpickerdialog.ColorPickerDialog;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

/**
 * One click listener for many targets. The constructor sets kind, and onClick casts target back to
 * that type. Kind numbers don't follow constructor order.
 */
public final class ViewClickListener implements View.OnClickListener {

    /**
     * Values 2, 4 and 11 are never set, and the switch has no default, so a kind without a case
     * does nothing.
     */
    public final int kind;
    public final Object target;

    public ViewClickListener(MainActivityCollage targ) {
        kind = 0;
        this.target = targ;
    }

    public ViewClickListener(MainActivityStickersActivity targ) {
        kind = 1;
        this.target = targ;
    }

    public ViewClickListener(PhotoEditorActivityAdsFragmentAddTextItem targ) {
        kind = 3;
        this.target = targ;
    }

    public ViewClickListener(StickerView targ) {
        kind = 5;
        this.target = targ;
    }

    public ViewClickListener(StickerView2 targ) {
        kind = 6;
        this.target = targ;
    }

    public ViewClickListener(FrameSelector targ) {
        kind = 7;
        this.target = targ;
    }

    public ViewClickListener(LayerSelector targ) {
        kind = 8;
        this.target = targ;
    }

    public ViewClickListener(ClipArtView targ) {
        kind = 9;
        this.target = targ;
    }

    public ViewClickListener(CropActivity targ) {
        kind = 10;
        this.target = targ;
    }

    public ViewClickListener(OverlayManager targ) {
        kind = 12;
        this.target = targ;
    }


    @Override
    public void onClick(View v) {

        switch (kind) {
            case 0:
                MainActivityCollage activity = (MainActivityCollage) target;
                activity.filterMenu.show(activity.mFilterView);
                break;

            case 1:
                MainActivityStickersActivity activity1 = (MainActivityStickersActivity) target;
                // Same 1000 ms debounce: clicks at 2000 and 2500 ms run once.
                if (SystemClock.elapsedRealtime() - activity1.lastUpdate >= 1000) {
                    activity1.lastUpdate = SystemClock.elapsedRealtime();

                    if (activity1.selectedStickers.size() > 0) {
                        Intent intent = new Intent();
                        // The cast throws ClassCastException if the list's concrete type is not
                        // Serializable. The caller reads the result under the key
                        // selectedDataList.
                        intent.putExtra("selectedDataList", (Serializable) activity1.selectedStickers);
                        activity1.setResult(Activity.RESULT_OK, intent);
                        activity1.finish();
                    } else {
                        Toast.makeText(activity1, "Please select sticker", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case 3:
                PhotoEditorActivityAdsFragmentAddTextItem activity3 = (PhotoEditorActivityAdsFragmentAddTextItem) target;

                // The dialog is created once and then reused. Its listener is the activity itself,
                // so chosen colors go back to it.
                if (activity3.colorPickerDialog == null) {
                    activity3.colorPickerDialog = new ColorPickerDialog(activity3, activity3.textColor);
                    activity3.colorPickerDialog.listener = activity3;
                }
                // setColor runs on every click, so a reused picker still opens at the current
                // textColor.
                activity3.colorPickerDialog.setColor(activity3.textColor);
                // The isShowing check avoids a second show call on a dialog that is already open.
                if (!activity3.colorPickerDialog.isShowing()) {

                    activity3.colorPickerDialog.show();
                }
                break;

            case 5:
                StickerView view1 = (StickerView) target;

                // The parent is read again on every click and must be a RelativeLayout; a null
                // parent makes performClick throw. Clicking the parent first runs its own click
                // handler before stickerLayout is removed.
                view1.parentLayout = (RelativeLayout) view1.getParent();
                view1.parentLayout.performClick();
                view1.parentLayout.removeView(view1.stickerLayout);
                break;

            case 6:
                StickerView2 view = (StickerView2) target;

                // Same steps as for StickerView, applied to StickerView2's parent and
                // stickerLayout.
                view.parentLayout = (RelativeLayout) view.getParent();
                view.parentLayout.performClick();
                view.parentLayout.removeView(view.stickerLayout);
                break;

            case 7:
                FrameSelector selector = (FrameSelector) target;
                // v must be one of selector.views; otherwise indexOf gives -1 and entries.get(-1)
                // throws.
                StickerView2 frame = (StickerView2) v;
                // The clicked view's position in views becomes selectedIndex, and the same index
                // is then used for entries.
                int index = selector.selectedIndex = selector.views.indexOf(frame);
                Context context = selector.context;
                if (context instanceof ActivityOperations) {
                    // Only verifies that the selected entry is present
                    Objects.requireNonNull(selector.entries.get(index));
                    Objects.requireNonNull(selector.entries.get(selector.selectedIndex));
                }
                // Runs for every context type, not only ActivityOperations.
                selector.updateSelection();
                break;

            case 8:

                LayerSelector selector1 = (LayerSelector) target;
                // The cast throws ClassCastException if this listener is attached to a view that
                // is not a StickerView.
                StickerView sticker = (StickerView) v;
                // indexOf gives -1 for a view not in stickerViews, and that value reaches updateSelection
                // unchanged.
                selector1.currentIndex = selector1.stickerViews.indexOf(sticker);
                selector1.updateSelection();
                break;

            case 9:
                ClipArtView clipArtView = (ClipArtView) target;

                // Unlike the sticker cases, a null parent is tolerated: the click, removal and ad
                // step are all skipped.
                clipArtView.parentLayout = (RelativeLayout) clipArtView.getParent();

                if (clipArtView.parentLayout != null) {

                    clipArtView.parentLayout.performClick();
                    clipArtView.parentLayout.removeView(clipArtView.stickerView);
                    // clipArtView.context must be an Activity, or the cast throws.
                    AdHelper.showInterstitialOrPremium((Activity) clipArtView.context);
                }
                break;

            case 10:
                CropActivity cropActivity = (CropActivity) target;

                // Finishes without calling setResult, so the caller gets RESULT_CANCELED unless a
                // result was set earlier.
                cropActivity.finish();
                break;

            case 12:
                OverlayManager mgr = (OverlayManager) target;
                ClipArtView child = (ClipArtView) v;
                // As in the frame case, slotIndex is -1 when v is not in views, and slots.get(-1)
                // then throws.
                int slotIndex = mgr.selectedIndex = mgr.views.indexOf(child);

                // mgr.context must be a PictureEditorActivity. The slot's start drives the fade
                // seekbar and its end the opacity seekbar. For example, a slot with start 40 and
                // end 80 sets fade to 40 and opacity to 80.
                PictureEditorActivity activity4 = (PictureEditorActivity) mgr.context;
                int fade = mgr.slots.get(slotIndex).start;
                int opacity = mgr.slots.get(mgr.selectedIndex).end;

                activity4.seekbarFade.setProgress(fade);
                activity4.seekBarOpacity.setProgress(opacity);

                // updateVisibility runs only after both seekbars hold the selected slot's values.
                mgr.updateVisibility();
                break;

        }
    }
}
