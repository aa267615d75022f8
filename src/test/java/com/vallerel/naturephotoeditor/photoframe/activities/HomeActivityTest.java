/*
 * Robolectric tests of the home screen. Before each test the three storage and camera permissions
 * are granted, the activity is set up and the clock is moved past start, and the database is
 * closed after each test. tap() clicks a view by id, drains the main looper and pops the next
 * activity started for result, so every test reads what a tile opened and with which request code.
 * Faked results drive the editor's pick, edit and viewer chain, lastClickTime drives the
 * one-second debounce check, and the permission test runs the library's PermissionsActivity by
 * hand. The drawer and exit-dialog test checks the order in which back acts.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;

import com.nabinbhandari.android.permissions.PermissionsActivity;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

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

import app.billing.BillingPremiumDialog;

/** Home's tiles, drawer and menu, and what their rules (debounce, permissions, back) keep. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * One entry per permission; the result arrays in the permission test have the same three
     * entries in the same order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;

    @Before
    public void start() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(2000); // past the first second: taps are debounced against 0
    }

    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    private static void idle(long ms) {
        // Moves the paused main-looper clock by ms and runs every task that comes due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view of Home; returns what it started (and its request code), or null. */
    private IntentForResult tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when nothing was started; the started intent is removed from the queue, so
        // each start is read only once.
        return shadowOf(home).getNextStartedActivityForResult();
    }

    private static void assertStarts(Class<? extends Activity> screen, IntentForResult started) {
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
    }

    private void assertOpensThePage(String url, int id) {
        // One second of clock before each tap keeps back-to-back calls in a single test from being
        // swallowed by the debounce.
        idle(1000);
        IntentForResult started = tap(id);
        assertEquals(Intent.ACTION_VIEW, started.intent.getAction());
        assertEquals(url, started.intent.getDataString());
    }

    @Test
    public void blenderOpensTheBackgroundChooserCreatesTheAppFolderAndWithNoInterstitialOffersPremium() {
        // The folder is checked to be absent before the tap and to exist as a directory after it.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Nature Photo Frames");
        assertFalse(folder.exists());
        assertStarts(ActivityBlenderChooseBackground.class, tap(R.id.blender));
        assertTrue(folder.isDirectory());
        // With no interstitial available, the premium dialog is shown next to the chooser, looked
        // up by the tag it is added under.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("") instanceof BillingPremiumDialog);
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
        // The picker asks for a single photo, through the imageCount extra, under request code
        // 998.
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
        // The edit screen gets the picked file as a file Uri under request code 993.
        assertEquals(Uri.fromFile(photo), edit.intent.getParcelableExtra("imageUri"));

        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Home starts the viewer and finishes asynchronously once the edit returns, hence the
        // wait.
        TestSupport.await(() -> home.isFinishing());
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo.getPath(), viewer.getStringExtra("imagePath"));
        assertEquals("picked.png", viewer.getStringExtra("imageName"));
        // bitmapPath must name an existing file, separate from the imagePath and imageName taken
        // from the edited photo.
        assertTrue(new File(viewer.getStringExtra("bitmapPath")).isFile());
    }

    @Test
    public void shareOffersTheStoreLinkToAnyApp() {
        Intent chooser = tap(R.id.share).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND intent in a chooser, and the send text ends with this
        // package's store-details query.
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
        // If lastClickTime is t, this moves the clock to t + 999, where both taps are refused; one
        // more ms reaches t + 1000 and the tap goes through. So refused taps must leave
        // lastClickTime unchanged, or the later tap would be only 1 ms after them.
        idle(home.lastClickTime + 999 - SystemClock.elapsedRealtime());
        assertNull(tap(R.id.singleFrames));
        assertNull(tap(R.id.premium));
        idle(1);
        assertStarts(MainActivityPremiumActivity.class, tap(R.id.premium));
    }

    /** The permission screen that a tile opened asks the system; returns it with that request taken off the queue. */
    private PermissionsActivity asking(IntentForResult opened) {
        assertStarts(PermissionsActivity.class, opened);
        // Setting up the permission screen makes the actual system request, which shows up on
        // Home's queue of started activities.
        PermissionsActivity asking = Robolectric.buildActivity(PermissionsActivity.class, opened.intent).setup().get();
        // Popping the request here leaves only what Home itself starts for the checks that follow.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        return asking;
    }

    @Test
    public void withoutPermissionsATileAsksAndStartsOnlyOnceGranted() {
        shadowOf(app).denyPermissions(PERMISSIONS);
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // All three are denied, so Home must start nothing.
        asking(tap(R.id.singleFrames)).onRequestPermissionsResult(1, PERMISSIONS, denied);
        assertNull(shadowOf(home).getNextStartedActivityForResult());

        PermissionsActivity granting = asking(tap(R.id.singleFrames));
        shadowOf(app).grantPermissions(PERMISSIONS);
        // new int[3] holds zeros, and 0 is PERMISSION_GRANTED, so this reports all three
        // permissions granted.
        granting.onRequestPermissionsResult(1, PERMISSIONS, new int[3]);
        assertTrue(granting.isFinishing());
        assertStarts(MainActivityCollage.class, shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        // The drawer opens without animation, while back closes it with one.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        // Sixty frames of 16 ms give the close animation almost a second of clock.
        for (int frame = 0; frame < 60; frame++) { // the drawer slides shut frame by frame
            home.drawerLayout.computeScroll();
            idle(16);
        }
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back only closes the drawer and shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The exit dialog uses its own button ids; the negative one dismisses it and leaves Home
        // running.
        exit.findViewById(R.id.btn_negative).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_positive).performClick();
        assertFalse(again.isShowing());
        assertTrue(home.isFinishing());
    }
}
