/*
 * Closes a dialog or bottom sheet when a view is clicked, then runs one follow-up step chosen by
 * kind. Each constructor fixes kind together with the two objects it stores, and onClick casts
 * first and second back to the types that constructor took. The follow-ups are: calling
 * ActivityOperations.showCreatePlaylistDialog, finishing the photo picker, toggling the soft
 * keyboard, notifying an adapter's listener, or starting the photo picker for a result.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.ads.AdHelper;
import app.editor.BackgroundAdapter;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Selects the onClick branch. No constructor sets 2, and kind 5 is handled by the default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ActionClickListener2(AlertDialog dialog, ActivityOperations activity) {
        kind = 0;
        this.first = dialog;
        this.second = activity;
    }

    public ActionClickListener2(androidx.appcompat.app.AlertDialog builder, InputMethodManager inputMethodManager) {
        kind = 3;
        this.first = builder;
        this.second = inputMethodManager;
    }

    public ActionClickListener2(androidx.appcompat.app.AlertDialog builder, PickPhotosActivity pickPhotosActivity) {
        kind = 1;
        this.first = builder;
        this.second = pickPhotosActivity;
    }

    public ActionClickListener2(BackgroundAdapter adapter, BottomSheetDialog dialog) {
        kind = 4;
        this.first = adapter;
        this.second = dialog;
    }

    public ActionClickListener2(PictureEditorActivity activity, BottomSheetDialog dialog) {
        kind = 5;
        this.first = activity;
        this.second = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                ((AlertDialog) first).cancel();
                ActivityOperations.showCreatePlaylistDialog((ActivityOperations) second);
                break;

            case 1:
                androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) first;
                PickPhotosActivity activity = (PickPhotosActivity) second;
                dialog.dismiss();
                activity.finish();
                break;
            case 3:
                androidx.appcompat.app.AlertDialog dialog2 = (androidx.appcompat.app.AlertDialog) first;
                InputMethodManager inputMethodManager = (InputMethodManager) second;
                dialog2.dismiss();
                // Flips the soft keyboard between shown and hidden once the dialog has been
                // dismissed.
                inputMethodManager.toggleSoftInput(1, 0);
                break;

            case 4:
                BackgroundAdapter adapter = (BackgroundAdapter) first;
                BottomSheetDialog dialog4 = (BottomSheetDialog) second;
                // adapter.listener must be non-null here, or the click throws before the sheet is
                // closed.
                adapter.listener.onCancel();
                dialog4.dismiss();
                dialog4.cancel();
                break;

            default:
                PictureEditorActivity editor = (PictureEditorActivity) first;
                BottomSheetDialog dialog5 = (BottomSheetDialog) second;
                // The picker receives "landscapeActivity" under the key "from". Its result comes
                // back to the editor's onActivityResult with request code 324.
                editor.startActivityForResult(new Intent(editor, PickPhotosActivity.class).putExtra("from", "landscapeActivity"), 324);
                // Runs in the same click, right after the picker has been launched and before the
                // sheet is dismissed.
                AdHelper.showInterstitialOrPremium(editor);
                dialog5.dismiss();
                break;
        }
    }
}
