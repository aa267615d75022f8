/*
 * Permission callback that creates the app directory and opens the creations screen for a result
 * once access is granted. It uses the same 1000 ms debounce on HomeActivity.lastClickTime as the
 * frame-select action, so a grant right after either one is dropped.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import app.ads.AdHelper;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityMyCreation;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;

public final class OpenMyCreationAction extends PermissionHandler {

    public final HomeActivity activity;

    public OpenMyCreationAction(HomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.createAppDirectory();

        Intent intent = new Intent(activity, ActivityMyCreation.class);
        // The result comes back to HomeActivity.onActivityResult with request code 1007.
        activity.startActivityForResult(intent, 1007);

        AdHelper.showInterstitialOrPremium(activity);
    }
}
