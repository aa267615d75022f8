/*
 * On permission grant, unless within 1000 ms of the home activity's lastClickTime, sets
 * FeatureFlags.singleFrame to true and opens the collage activity with frames "single". Its extras
 * match DoubleFrameAdCallback's except the frames value. The flag is static and holds whichever of
 * the two callbacks ran last.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityCollage;

import app.ads.AdHelper;
import config.FeatureFlags;
import com.nabinbhandari.android.permissions.PermissionHandler;

public final class SingleFrameAdCallback extends PermissionHandler {
    public final HomeActivity activity;

    @Override
    public void onGranted() {
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 1000)
            return;
        // The time is stored before any other step. If createAppDirectory or startActivity throws,
        // a retry within 1000 ms is still dropped.
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.createAppDirectory();
        FeatureFlags.singleFrame = true;
        Intent intent = new Intent(this.activity, MainActivityCollage.class);
        intent.putExtra("methodType", 2);
        intent.putExtra("name", "Select Frame");
        intent.putExtra("from", "home");
        intent.putExtra("frames", "single");
        this.activity.startActivity(intent);
        AdHelper.showInterstitialOrPremium(activity);
    }

    public SingleFrameAdCallback(HomeActivity activity1) {
        super();
        this.activity = activity1;
    }
}
