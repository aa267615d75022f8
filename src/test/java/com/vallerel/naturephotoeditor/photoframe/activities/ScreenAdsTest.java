/*
 * Builds each screen that has ad frames and waits until every listed frame is GONE, since the ad
 * layer hides a frame it cannot fill. A second test saves a purchase and reruns the application's
 * onCreate. It then checks that Home's ad frames stay visible but empty. Only the database is
 * closed between tests.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryPickPhotosActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import prefs.BillingPrefs;

/**
 * Each screen's banner and native ads go through the app's ad layer; the SDKs find no fill, so the frames hide.
 * A purchase (saved as the app reads it) loads none.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenAdsTest {

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /**
     * A missing frame id fails with the screen's simple name. Each frame is then polled through
     * await until GONE. The frames are checked in turn on one activity, which this helper never
     * destroys.
     */
    private static void assertAdFramesHide(Class<? extends Activity> screen, int... frames) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        for (int frame : frames) {
            View view = activity.findViewById(frame);
            assertTrue(screen.getSimpleName(), view != null);
            await(() -> view.getVisibility() == View.GONE);
        }
    }

    @Test
    public void everyScreensAdFramesHideWhenNoAdIsFilled() throws Exception {
        assertAdFramesHide(HomeActivity.class, R.id.bannerAdView, R.id.nativeAdView);
        assertAdFramesHide(MainActivityCollage.class, R.id.nativeAdView);
        assertAdFramesHide(ActivityBlenderChooseBackground.class, R.id.nativeAdView);
        assertAdFramesHide(ActivityMyCreation.class, R.id.bannerAdView, R.id.nativeAdLayout);
        assertAdFramesHide(PickPhotosActivity.class, R.id.hBannerContainer, R.id.hNativeAdView);
        assertAdFramesHide(GalleryPickPhotosActivity.class, R.id.bannercontainer, R.id.nativeAdView);
        assertAdFramesHide(MainActivityStickersActivity.class, R.id.bannerAdView);
    }

    @Test
    public void aSavedPurchaseLoadsNoAds() {
        new BillingPrefs(RuntimeEnvironment.getApplication()).setPurchased(true);
        ((MyApplication) RuntimeEnvironment.getApplication()).onCreate(); // the next start reads the saved purchase
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Two seconds of looper time let any ad load run before the frames are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        FrameLayout banner = home.findViewById(R.id.bannerAdView);
        // A premium start neither hides nor fills the frames: the banner stays visible with no
        // child view, and the native frame stays visible too.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        assertEquals(View.VISIBLE, home.nativeAdView.getVisibility());
    }
}
