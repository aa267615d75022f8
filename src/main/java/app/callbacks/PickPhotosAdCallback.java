/*
 * On permission grant, unless within 1000 ms of the home activity's lastClickTime, creates the app
 * directory and opens the photo picker for a result. It then calls the interstitial helper. The
 * picker's result returns to the home activity's onActivityResult with selectImagesRequestCode, so
 * that code must match what the activity checks there.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import app.ads.AdHelper;
import com.nabinbhandari.android.permissions.PermissionHandler;

public final class PickPhotosAdCallback extends PermissionHandler {

    public final HomeActivity activity;

    @Override
    public void onGranted() {
        if (SystemClock.elapsedRealtime() - this.activity.lastClickTime < 1000)
            return;
        activity.lastClickTime = SystemClock.elapsedRealtime();
        activity.createAppDirectory();
        Intent intent = new Intent(this.activity, PickPhotosActivity.class);
        // The picker receives imageCount 1 with isMaxImageCount true as its extras.
        intent.putExtra("imageCount", 1);
        intent.putExtra("isMaxImageCount", true);
        this.activity.startActivityForResult(intent, this.activity.selectImagesRequestCode);
        AdHelper.showInterstitialOrPremium(activity);
    }

    public PickPhotosAdCallback(HomeActivity activity1) {
        super();
        this.activity = activity1;
    }
}
