/*
 * Shows a wait screen for one second, then shows one of two interstitials, chosen by the boolean
 * "facebookinter" extra, and closes itself.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.os.Bundle;
import android.os.Handler;

import c.b.c.l;

import com.vallerel.naturephotoeditor.photoframe.R;

import dauroi.photoeditor.PhotoEditorApp;

public final class AdPleaseWaitActivity extends l {
    // Back is ignored while the ad is pending.
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_please_wait);
        // Read once and captured by the delayed runnable; a missing extra counts as false, which
        // selects showInterstitial.
        final boolean facebookInter = getIntent().getBooleanExtra("facebookinter", false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                if (facebookInter) {
                    PhotoEditorApp.showFacebookInterstitial();
                } else {
                    PhotoEditorApp.showInterstitial(AdPleaseWaitActivity.this);
                }
                // finish runs right after the show call, whichever branch ran.
                AdPleaseWaitActivity.this.finish();
            }
        }, 1000);
    }
}
