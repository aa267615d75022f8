/*
 * Permission callback that, once access is granted, makes sure the app directory exists and opens
 * the collage screen in frame-selection mode. It then triggers the interstitial-or-premium step. A
 * grant within 1000 ms of HomeActivity.lastClickTime is ignored; that timestamp is shared with the
 * creations action.
 */
package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import app.ads.AdHelper;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityCollage;

public final class OpenFrameSelectAction extends PermissionHandler {

    public final HomeActivity activity;

    public OpenFrameSelectAction(HomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onGranted() {
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.createAppDirectory();

        Intent intent = new Intent(activity, MainActivityCollage.class);
        // The collage screen reads frameImage true and the title-like name "Select Frame" from
        // these extras.
        intent.putExtra("frameImage", true);
        intent.putExtra("name", "Select Frame");
        activity.startActivity(intent);

        AdHelper.showInterstitialOrPremium(activity);
    }
}
