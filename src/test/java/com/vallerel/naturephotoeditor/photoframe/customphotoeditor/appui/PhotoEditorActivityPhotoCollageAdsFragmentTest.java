package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

import app.ui.CollageFrameFragment;
import app.ui.FrameChooserFragment;
import widget.FrameImageView;

/**
 * The scrapbook (J18): nothing in the app starts its host; it is started here, as a device's am start would, with
 * the extras Home's frames tiles send (methodType 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityPhotoCollageAdsFragmentTest {
    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    static void tap(CollageFrameFragment editor, RectF slot) {
        long t = SystemClock.uptimeMillis();
        editor.photoView2.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slot.centerX(), slot.centerY(), 0));
        editor.photoView2.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slot.centerX(), slot.centerY(), 0));
    }

    @Test
    public void frameFromTheChooserTakesAPhotoAndAStickerAndIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.doubleFrames).performClick();
        Intent start = new Intent(shadowOf(home).getNextStartedActivity()).setClass(home, PhotoEditorActivityPhotoCollageAdsFragment.class);
        PhotoEditorActivityPhotoCollageAdsFragment host = Robolectric.buildActivity(PhotoEditorActivityPhotoCollageAdsFragment.class, start).setup().get();
        assertTrue(host.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FrameChooserFragment);

        host.findViewById(R.id.frame2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollageFrameFragment editor = (CollageFrameFragment) host.getFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(3, editor.frameViews.size());
        RectF slot = editor.frameLayoutHelper.imageBounds.get(0);

        // the empty slot's handle opens the add-image dialog; the gallery's photo goes through the image editor
        tap(editor, slot);
        assertTrue(editor.imageDialog.isShowing());
        ((LinearLayout) editor.imageDialog.findViewById(R.id.dialogAddImage)).getChildAt(0).performClick();
        IntentForResult gallery = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File photo = new File(host.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(host).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        IntentForResult processing = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageProcessingActivity.class.getName(), processing.intent.getComponent().getClassName());
        shadowOf(host).receiveResult(processing.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        FrameImageView filled = (FrameImageView) editor.frameViews.get(0);
        assertEquals(Uri.fromFile(photo), filled.getImageUri());

        // a sticker from the sticker screen lands on the canvas
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        IntentForResult stickers = shadowOf(host).getNextStartedActivityForResult();
        assertEquals("sticker", stickers.intent.getStringExtra("packageType"));
        PhotoEditorActivityAdsFragmentDown picker = Robolectric.buildActivity(PhotoEditorActivityAdsFragmentDown.class, stickers.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        shadowOf(host).receiveResult(stickers.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals(1, editor.photoView2.entities.size());

        shadowOf(host).clearNextStartedActivities();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(viewer.getStringExtra("imagePath"));
        assertNotNull(saved);
        int pixel = saved.getPixel((int) slot.left + 20, (int) slot.centerY());
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60);
    }

    @Test
    public void emptySlotsKeepThePlaceholderTheyShareWithTheResourcesThroughPauseAndResume() {
        ActivityController<PhotoEditorActivityPhotoCollageAdsFragment> controller = Robolectric.buildActivity(
                PhotoEditorActivityPhotoCollageAdsFragment.class, new Intent().putExtra("methodType", 2)).setup();
        controller.get().findViewById(R.id.frame2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollageFrameFragment editor = (CollageFrameFragment) controller.get().getFragmentManager().findFragmentById(R.id.frame_container);

        controller.pause().stop().restart().start().resume();
        Bitmap placeholder = ((BitmapDrawable) ((FrameImageView) editor.frameViews.get(0)).getDrawable()).getBitmap();
        assertFalse(placeholder.isRecycled());
    }
}
