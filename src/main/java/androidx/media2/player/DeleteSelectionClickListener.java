package androidx.media2.player;

import androidx.appcompat.view.ActionMode;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures;

import dev.shreyaspatil.MaterialDialog.AbstractDialog;
import dev.shreyaspatil.MaterialDialog.interfaces.DialogInterface;

import app.ads.AdHelper;

/**
 * "Delete" button of the folder screen's delete dialog: deletes the selection, ends the action
 * mode (which closes the dialog), then offers an interstitial.
 */
public final class DeleteSelectionClickListener implements AbstractDialog.OnClickListener {
    public final MainActivityFolderPictures activity;
    public final ActionMode mode;

    public DeleteSelectionClickListener(MainActivityFolderPictures activity, ActionMode mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        activity.deleteSelectedItems();
        mode.finish();
        AdHelper.showInterstitialOrPremium(activity);
    }
}
