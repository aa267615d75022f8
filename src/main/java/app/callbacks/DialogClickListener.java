/*
 * Dialog-button listener whose action depends on the constructor that built it. The actions are
 * deleting selected items in a folder screen, opening the app's store page, finishing an
 * image-processing screen, deleting a fragment's selection, or ending an action mode. The button
 * index which is ignored, so every button this listener is attached to does the same thing. The
 * target is held as Object and cast back in onClick according to kind.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.ads.AdHelper;
import app.folders.dialog.MyCreationFragment;
import androidx.appcompat.view.ActionMode;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityFolderPictures;
import com.vallerel.naturephotoeditor.photoframe.activities.Splash;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

/**
 * The constructor picks kind. An action mode, kind 4, falls through to default: it ends the mode
 * and closes the dialog.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogClickListener(MainActivityFolderPictures targ) {
        kind = 0;
        this.target = targ;
    }

    public DialogClickListener(Splash targ) {
        kind = 1;
        this.target = targ;
    }

    public DialogClickListener(ImageProcessingActivity targ) {
        kind = 2;
        this.target = targ;
    }

    public DialogClickListener(MyCreationFragment targ) {
        kind = 3;
        this.target = targ;
    }

    public DialogClickListener(ActionMode targ) {
        kind = 4;
        this.target = targ;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (kind) {
            case 0:
                MainActivityFolderPictures activity = (MainActivityFolderPictures) target;

                // Deletion runs first and then the interstitial-or-premium step, both directly on
                // the button click.
                activity.deleteSelectedItems();
                AdHelper.showInterstitialOrPremium(activity);
                break;

            case 1:
                Splash splash = (Splash) target;
                // Builds the store details address from the running app's own package name and
                // opens it with ACTION_VIEW. If no app handles that intent, startActivity throws
                // ActivityNotFoundException.
                Uri playStorePageUri = Uri.parse("http://" + "play.google.com/store/apps/details?id=" + splash.getPackageName());
                splash.startActivity(new Intent(Intent.ACTION_VIEW, playStorePageUri));
                break;

            case 2:

                ImageProcessingActivity activity1 = (ImageProcessingActivity) target;
                // Only finishes the activity; this branch does not dismiss the dialog.
                activity1.finish();
                break;

            case 3:

                MyCreationFragment fragment = (MyCreationFragment) target;
                // fragment.actionMode must be non-null, or the finish call throws after the
                // deletion has already happened.
                fragment.deleteSelected();
                // The selection mode ends only after deleteSelected has run.
                fragment.actionMode.finish();
                break;

            default:

                ((ActionMode) target).finish();
                dialog.dismiss();

                dialog.cancel();
                break;
        }
    }
}
