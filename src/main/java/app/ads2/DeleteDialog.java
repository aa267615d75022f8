package app.ads2;

import android.app.Activity;

import adtypes.AdType;
import logging.Analytics;

/** What follows a failed interstitial on a screen: it is noted in the log; no dialog comes up. */
public final class DeleteDialog {
    public static final DeleteDialog instance = new DeleteDialog();

    public static void show(DeleteDialog dialog, AdType adType, Activity activity) {
        Analytics.instance.log("No interstitial from " + adType + " on " + activity.getLocalClassName());
    }
}
