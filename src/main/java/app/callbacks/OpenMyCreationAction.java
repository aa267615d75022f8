package app.callbacks;

import android.content.Intent;
import android.os.SystemClock;

import app.ads.AdHelper;
import app.util.ClickAction;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityMyCreation;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;

public final class OpenMyCreationAction extends ClickAction {

    public final HomeActivity activity;

    public OpenMyCreationAction(HomeActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onAction() {
        // Same 1000 ms tap guard as OpenFrameSelectAction, using the same lastClickTime, so a tap
        // on either blocks the other for one second.
        if (SystemClock.elapsedRealtime() - activity.lastClickTime < 1000) {
            return;
        }
        activity.lastClickTime = SystemClock.elapsedRealtime();

        activity.createAppDirectory();

        Intent intent = new Intent(activity, ActivityMyCreation.class);
        // The result from My Creation returns under request code 1007.
        activity.startActivityForResult(intent, 1007);

        AdHelper.showInterstitialOrPremium(activity);
    }
}
