package activities;

import android.content.Intent;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;

import java.io.File;

import app.ads.AdHelper;
import storage.ImageSaver;

/**
 * Runs when the frame editor's image is saved: mode 2 opens it in the viewer, then an interstitial
 * (or the premium offer) is requested.
 */
public final class DialogDismissListener implements ImageSaver.OnSavedListener {
    public final TextEditorSheet activity;
    public final int mode;

    public DialogDismissListener(TextEditorSheet activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSaved(String path) {
        activity.saveRequested = false;
        if (mode == 2) {
            Intent intent = new Intent(activity, MainActivityViewImage.class);
            intent.putExtra("imagePath", path);
            intent.putExtra("imageName", new File(path).getName());
            activity.startActivity(intent);
            AdHelper.showInterstitialOrPremium(activity);
        }
    }
}
