/*
 * On permission grant, opens the collage activity in double-frame mode, unless within 1000 ms of
 * the home activity's lastClickTime. Before starting it, it sets the static
 * FeatureFlags.singleFrame to false. SingleFrameAdCallback sets the same flag to true, so it holds
 * whichever of the two ran last.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityCollage;

import app.ads.AdHelper;
import config.FeatureFlags;
import com.nabinbhandari.android.permissions.PermissionHandler;

public final class DoubleFrameAdCallback extends PermissionHandler {
    public final HomeActivity activity;

    @Override
    public void onGranted() {
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 1000)
            return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.createAppDirectory();
        FeatureFlags.singleFrame = false;
        Intent intent = new Intent(this.activity, MainActivityCollage.class);
        // These extras match SingleFrameAdCallback's except for frames, which is "double" here.
        intent.putExtra("methodType", 2);
        intent.putExtra("name", "Select Frame");
        intent.putExtra("from", "home");
        intent.putExtra("frames", "double");
        this.activity.startActivity(intent);
        // The ad helper is called after startActivity, so the collage screen is already launched
        // when it runs.
        AdHelper.showInterstitialOrPremium(activity);
    }

    public DoubleFrameAdCallback(HomeActivity activity1) {
        super();
        this.activity = activity1;
    }
}
