/*
 * Runs after the permission check grants access. It ignores a grant arriving within 1000 ms of the
 * home activity's lastClickTime. Otherwise it records the time, creates the app directory, opens
 * the background chooser and then calls AdHelper.showInterstitialOrPremium. lastClickTime lives on
 * HomeActivity, so this debounce is shared with the home menu handlers.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import com.vallerel.naturephotoeditor.photoframe.activities.ActivityBlenderChooseBackground;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;

import app.ads.AdHelper;
import com.nabinbhandari.android.permissions.PermissionHandler;

public final class BlenderBackgroundAdCallback extends PermissionHandler {
    @Override
    public void onGranted() {

        // For example, a last click at 5000 ms and now at 5800 ms gives 800 < 1000, so nothing
        // happens and the stored time stays 5000.
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 1000)
            return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.createAppDirectory();
        Intent intent = new Intent(this.activity, ActivityBlenderChooseBackground.class);
        this.activity.startActivity(intent);
        AdHelper.showInterstitialOrPremium(this.activity);
    }

    public final HomeActivity activity;

    public BlenderBackgroundAdCallback(HomeActivity activity1) {
        super();
        this.activity = activity1;
    }
}
