package com.vallerel.naturephotoeditor.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import adtypes.AdPlacementKey;
import adtypes.BannerPosition;
import app.ads2.AdManager;
import data.DatabaseHolder;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    static FrameLayout bannerSlot() {
        FrameLayout slot = new FrameLayout(RuntimeEnvironment.getApplication());
        slot.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        return slot;
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    @Test
    public void startOpensDatabaseAndSetsUpEachNetworkWithItsOwnIds() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.Companion.getInstance());
        assertFalse(MyApplication.Companion.isPurchased());
        assertNotNull(DatabaseHolder.Companion.getDatabase());
        assertEquals(app.getString(R.string.admob_banner_id),
                AdManager.bannerInterstitialLoader.getAdUnitIds().get(AdPlacementKey.H_BANNER));
        assertNotNull(AdManager.adLoader);
        assertNotNull(AdManager.mopubAdProvider);
        assertEquals(BannerPosition.H_MOP_UP, AdManager.getBannerPriorityType());
        assertEquals(BannerPosition.H_AD_MOB, AdManager.getNativeBannerPriorityType());
    }

    @Test
    public void bannerWithNoFillIsHiddenOnEveryNetwork() throws Exception {
        FrameLayout bySlot = bannerSlot();
        MyApplication.Companion.loadBannerAd(bySlot);
        await(() -> bySlot.getVisibility() == View.GONE);
        for (BannerPosition network : BannerPosition.values()) {
            FrameLayout slot = bannerSlot();
            MyApplication.Companion.loadBannerAdWithType(slot, network);
            await(() -> slot.getVisibility() == View.GONE);
        }
    }

    @Test
    public void nativeBannerWithNoFillShowsLoaderThenHides() throws Exception {
        HnativeBannerView view = new HnativeBannerView(RuntimeEnvironment.getApplication(), null);
        MyApplication.Companion.loadNativeBanner(view);
        await(() -> view.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, view.getHLayoutHAdcontainerBinding().shimmerLoader.getVisibility());
        assertEquals(View.GONE, view.getHLayoutHAdcontainerBinding().adContainer.getVisibility());
    }

    @Test
    public void purchasedUserGetsNoAds() {
        MyApplication.Companion.setPurchased(true);
        try {
            FrameLayout slot = bannerSlot();
            MyApplication.Companion.loadBannerAdWithType(slot, BannerPosition.H_MOP_UP);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.VISIBLE, slot.getVisibility());
            assertEquals(0, slot.getChildCount());
        } finally {
            MyApplication.Companion.setPurchased(false);
        }
    }
}
