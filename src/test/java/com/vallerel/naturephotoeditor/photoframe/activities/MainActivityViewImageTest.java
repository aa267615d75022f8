/*
 * Starts the image viewer with the extras its callers send, pointing at a small PNG made by
 * MyCreationsTest's helpers, and checks delete, the share buttons and full-screen mode. The same
 * helpers seed folder and picture rows, a decoder shadow is installed for the run, and the
 * database is closed after each test.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.activities.MyCreationsTest.awaitToast;
import static com.vallerel.naturephotoeditor.photoframe.activities.MyCreationsTest.folder;
import static com.vallerel.naturephotoeditor.photoframe.activities.MyCreationsTest.image;
import static com.vallerel.naturephotoeditor.photoframe.activities.MyCreationsTest.list;
import static com.vallerel.naturephotoeditor.photoframe.activities.MyCreationsTest.picture;
import static com.vallerel.naturephotoeditor.photoframe.activities.MyCreationsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.ShadowFdImageDecoder;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The image viewer, started with the extras its callers (folder pictures, Recent, the editor's save) send. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowFdImageDecoder.class)
public class MainActivityViewImageTest {

    /**
     * Both extras carry the full path, yet the test expects the title to be just the file name.
     */
    static MainActivityViewImage view(File file) {
        Intent intent = new Intent().putExtra("imagePath", file.getPath()).putExtra("imageName", file.getPath());
        return Robolectric.buildActivity(MainActivityViewImage.class, intent).setup().get();
    }

    /**
     * performIdentifierAction runs the toolbar item as if it were tapped, with no menu inflation
     * or layout needed.
     */
    static void menu(MainActivityViewImage viewer, int itemId) {
        ((Toolbar) viewer.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0);
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    @Test
    public void deleteRemovesTheFileAndItsRowsInEveryFolder() throws Exception {
        // shown.png sits in two folders and other.png in one, so the delete must reach rows beyond
        // the folder it was opened from.
        int alps = folder("Alps");
        int beach = folder("Beach");
        File shown = image("shown.png");
        File other = image("other.png");
        picture(alps, shown);
        picture(beach, shown);
        picture(alps, other);

        MainActivityViewImage viewer = view(shown);
        assertEquals("shown.png", viewer.getSupportActionBar().getTitle());
        assertNotNull(viewer.imageZoomView.getDrawable());
        // Delete removes the file and that path's rows in every folder, leaving only other.png in
        // Alps. The viewer then finishes with RESULT_OK.
        viewer.findViewById(R.id.lldelete).performClick();
        awaitToast("Image Deleted Successfully");
        assertFalse(shown.exists());
        assertEquals(list(other), rows(alps));
        assertTrue(rows(beach).isEmpty());
        assertTrue(viewer.isFinishing());
        // The caller (folder pictures, My Creations) drops the picture on OK.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());

        // A file that is already gone: nothing happens.
        MainActivityViewImage stale = view(shown);
        // A second viewer for the file already deleted: the click neither finishes the activity
        // nor changes anything the test checks.
        stale.findViewById(R.id.lldelete).performClick();
        // Runs any work the click posted, so the isFinishing check sees its outcome.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(stale.isFinishing());
    }

    @Test
    public void shareButtonsSendTheImageWithTheShareTextToTheirApps() throws Exception {
        File shown = image("shown.png");
        MainActivityViewImage viewer = view(shown);
        assertEquals(View.GONE, viewer.shareLayout.getVisibility());
        viewer.findViewById(R.id.llshare).performClick();
        assertEquals(View.VISIBLE, viewer.shareLayout.getVisibility());

        // Buttons and expected target packages are paired by index. The last, a plain share, sets
        // no package.
        int[] buttons = {R.id.whatsapp, R.id.twitter, R.id.facebook, R.id.instagram, R.id.share};
        String[] apps = {"com.whatsapp", "com.twitter.android", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < buttons.length; i++) {
            viewer.findViewById(buttons[i]).performClick();
            Intent send = shadowOf(viewer).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[i], send.getPackage());
            assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));
            // Every send carries the file Uri as its stream, plus share text ending with this
            // app's package id.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + viewer.getPackageName()));
        }

        // Instagram not installed: a toast instead of a crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes starting an unresolvable intent fail. With nothing installed
        // for this button, the viewer shows the toast instead.
        viewer.findViewById(R.id.instagram).performClick();
        awaitToast("Unable to perform action please downlaod the app from playstore");
    }

    @Test
    public void fullScreenHidesEverythingButTheImageUntilBackAndHomeGoesHome() throws Exception {
        MainActivityViewImage viewer = view(image("shown.png"));
        // Full screen hides the six views listed. Back then restores the bars without finishing or
        // starting anything.
        menu(viewer, R.id.iv_full_screen);
        for (View hidden : new View[]{viewer.appBarLayout, viewer.bannerAdView, viewer.nativeAdView, viewer.shareLayout, viewer.deleteLayout, viewer.shareOptionLayout}) {
            assertEquals(View.GONE, hidden.getVisibility());
        }
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        assertEquals(View.VISIBLE, viewer.appBarLayout.getVisibility());
        assertEquals(View.VISIBLE, viewer.deleteLayout.getVisibility());
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // Home starts HomeActivity and finishes the viewer.
        menu(viewer, R.id.iv_home);
        assertEquals(HomeActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }
}
