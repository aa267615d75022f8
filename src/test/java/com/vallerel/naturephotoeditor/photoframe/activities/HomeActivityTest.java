package com.vallerel.naturephotoeditor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.DialogFragment;

import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.vallerel.naturephotoeditor.photoframe.introduction.IntroductionActivity;
import com.vallerel.naturephotoeditor.photoframe.privacy.CustomWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import config.FeatureFlags;
import prefs.BillingPrefs;

/** J3: Home's tiles, drawer and menu, and J17: the ads on Home and the interstitial after a tile. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        home = startHome();
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /** Home as Splash starts it; the clock runs past the first second (taps are debounced against 0) and the ads answer. */
    private static HomeActivity startHome() {
        HomeActivity started = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(2000);
        return started;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view of Home; returns what it started (and its request code), or null. */
    private IntentForResult tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private IntentForResult tapAfterTheDebounce(int id) {
        idle(1000);
        return tap(id);
    }

    private static void assertStarts(Class<? extends Activity> screen, IntentForResult started) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
    }

    private void assertOpensThePage(String url, int id) {
        IntentForResult started = tapAfterTheDebounce(id);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(url, started.intent.getDataString());
    }

    @Test
    public void singleFramesOpensTheOnePhotoFrameGridAndCreatesTheAppFolder() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nature Photo Frames");
        assertFalse(folder.exists());
        IntentForResult started = tap(R.id.singleFrames);
        assertStarts(MainActivityCollage.class, started);
        assertEquals("single", started.intent.getStringExtra("frames"));
        assertEquals(2, started.intent.getIntExtra("methodType", 0));
        assertTrue(FeatureFlags.singleFrame);
        assertTrue(folder.isDirectory());
    }

    @Test
    public void doubleFramesOpensTheTwoPhotoFrameGrid() {
        FeatureFlags.singleFrame = true;
        IntentForResult started = tap(R.id.doubleFrames);
        assertStarts(MainActivityCollage.class, started);
        assertEquals("double", started.intent.getStringExtra("frames"));
        assertFalse(FeatureFlags.singleFrame);
    }

    @Test
    public void blenderOpensTheBackgroundChooser() {
        assertStarts(ActivityBlenderChooseBackground.class, tap(R.id.blender));
    }

    @Test
    public void collageOpensTheFrameGridOfCollages() {
        IntentForResult started = tap(R.id.college);
        assertStarts(MainActivityCollage.class, started);
        assertTrue(started.intent.getBooleanExtra("frameImage", false));
    }

    @Test
    public void myCreationsOpensForAResult() {
        IntentForResult started = tap(R.id.creations);
        assertStarts(ActivityMyCreation.class, started);
        assertEquals(1007, started.requestCode);
    }

    @Test
    public void editorPicksOnePhotoEditsItThenShowsTheSavedImage() throws Exception {
        IntentForResult pick = tap(R.id.editor);
        assertStarts(PickPhotosActivity.class, pick);
        assertEquals(998, pick.requestCode);
        assertEquals(1, pick.intent.getIntExtra("imageCount", 0));

        File photo = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedImages", "[\"" + photo.getPath() + "\"]"));
        IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        assertStarts(ImageProcessingActivity.class, edit);
        assertEquals(993, edit.requestCode);
        assertEquals(Uri.fromFile(photo), edit.intent.getParcelableExtra("imageUri"));

        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.await(() -> home.isFinishing());
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo.getPath(), viewer.getStringExtra("imagePath"));
        assertEquals("picked.png", viewer.getStringExtra("imageName"));
        assertTrue(new File(viewer.getStringExtra("bitmapPath")).isFile());
    }

    @Test
    public void premiumTileAndProMenuViewOpenThePremiumScreen() {
        IntentForResult started = tap(R.id.premium);
        assertStarts(MainActivityPremiumActivity.class, started);
        assertEquals("main", started.intent.getStringExtra("from"));
        assertStarts(MainActivityPremiumActivity.class, tapAfterTheDebounce(R.id.action_pro));
    }

    @Test
    public void introOpensTheIntroduction() {
        IntentForResult started = tap(R.id.intro);
        assertStarts(IntroductionActivity.class, started);
        assertEquals("home", started.intent.getStringExtra("from"));
    }

    @Test
    public void privacyOpensThePolicyPage() {
        IntentForResult started = tap(R.id.privacy);
        assertStarts(CustomWebView.class, started);
        assertEquals(home.getString(R.string.privacyUrl), started.intent.getStringExtra("url"));
    }

    @Test
    public void shareOffersTheStoreLinkToAnyApp() {
        Intent chooser = tap(R.id.share).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + home.getPackageName()));
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        assertOpensThePage("market://details?id=" + home.getPackageName(), R.id.rating);
    }

    @Test
    public void moreAppsOpensThePublishersStorePage() {
        assertOpensThePage("market://search?q=pub:Example Studio", R.id.more);
    }

    @Test
    public void storeLinksOpenTheirAppsStorePages() {
        assertOpensThePage("market://details?id=com.vallerel.stickermaker", R.id.stickerMakerCP);
        assertOpensThePage("market://details?id=com.vallerel.protect.applock", R.id.appLockCP);
        assertOpensThePage("market://details?id=com.vallerel.urdushayri.editor.social", R.id.urduShayariCP);
        assertOpensThePage("market://details?id=com.vallerel.cameratranslator.ocr", R.id.camscanner);
        assertOpensThePage("market://details?id=com.photo.editor.sketch", R.id.photoEditorCP);
        assertOpensThePage("market://details?id=com.vallerel.collage.editor.pip.camera", R.id.pipCP);
    }

    @Test
    public void aSecondTapWithinASecondStartsNothing() {
        assertStarts(ActivityBlenderChooseBackground.class, tap(R.id.blender));
        idle(home.lastClickTime + 999 - SystemClock.elapsedRealtime());
        assertNull(tap(R.id.singleFrames));
        assertNull(tap(R.id.premium));
        idle(1);
        assertStarts(MainActivityPremiumActivity.class, tap(R.id.premium));
    }

    /** The permission screen that a tile opened asks the system; returns it with that request taken off the queue. */
    private PermissionsActivity asking(IntentForResult opened) {
        assertStarts(PermissionsActivity.class, opened);
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, opened.intent).setup().get();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        return asking;
    }

    @Test
    public void withoutPermissionsATileAsksAndStartsOnlyOnceGranted() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        asking(tap(R.id.singleFrames)).onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        PermissionsActivity granting = asking(tap(R.id.singleFrames));
        shadowOf(app).grantPermissions(PERMISSIONS);
        granting.onRequestPermissionsResult(1, PERMISSIONS, new int[3]);
        assertTrue(granting.isFinishing());
        assertStarts(MainActivityCollage.class, shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        for (int frame = 0; frame < 60; frame++) { // the drawer slides shut frame by frame
            home.drawerLayout.computeScroll();
            idle(16);
        }
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_negative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_positive).performClick();
        assertFalse(again.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsFindNoFillSoTheirFramesHideAndATileOffersPremium() {
        assertEquals(View.GONE, home.findViewById(R.id.bannerAdView).getVisibility());
        assertEquals(View.GONE, home.nativeAdView.getVisibility());

        tap(R.id.blender);
        DialogFragment offer = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) offer.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertStarts(MainActivityPremiumActivity.class, shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void aSavedPurchaseLoadsNoAdsAndOffersNothing() {
        new BillingPrefs(app).setPurchased(true);
        ((MyApplication) app).onCreate(); // the next start reads the saved purchase
        home = startHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bannerAdView).getVisibility());
        assertEquals(View.VISIBLE, home.nativeAdView.getVisibility());

        assertStarts(ActivityBlenderChooseBackground.class, tap(R.id.blender));
        assertNull(home.getSupportFragmentManager().findFragmentByTag(""));
    }
}
