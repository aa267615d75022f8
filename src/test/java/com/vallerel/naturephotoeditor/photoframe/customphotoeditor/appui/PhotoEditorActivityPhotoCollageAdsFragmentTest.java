/*
 * Drives the collage editor end to end. The intent from Home's double-frames tile is pointed at
 * the collage host, a frame is chosen in the frame chooser fragment, and the editor fragment's
 * three slots are filled through the add-image dialog. tap sends a down and up pair to photoView2
 * at a slot's centre, and press clicks the first view in a dialog that shows a given string. pick
 * runs the asset picker the host started for result and returns its answer, and png writes a solid
 * 60x60 PNG to the cache. Every answer reaches the host through receiveResult, so each
 * getNextStartedActivityForResult must come after the action that starts that activity. Native
 * graphics mode gives real pixels, which the colour checks on decoded bitmaps need.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.activities.HomeActivity;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.multipletouch.funcontrollers.PhotoEditorImageModel;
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
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import app.ui.CollageFrameFragment;
import app.ui.FrameChooserFragment;
import widget.FrameImageView;

/**
 * The scrapbook: nothing in the app starts its host; it is started here, as a device's am start would, with
 * the extras Home's frames tiles send (methodType 2).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorActivityPhotoCollageAdsFragmentTest {
    @After
    public void tearDown() {
        TestSupport.closeDatabase();
    }

    /**
     * Both events share downTime t, and the up comes 50 ms after the down, so this is a short
     * press at the slot's centre.
     */
    static void tap(CollageFrameFragment editor, RectF slot) {
        long t = SystemClock.uptimeMillis();
        editor.photoView2.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slot.centerX(), slot.centerY(), 0));
        editor.photoView2.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slot.centerX(), slot.centerY(), 0));
    }

    static void press(Dialog dialog, int textId) {
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) throws if no view in the dialog shows the text, which fails the test at
        // this press.
        dialog.getWindow().getDecorView().findViewsWithText(found, dialog.getContext().getString(textId), View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    static IntentForResult pick(PhotoEditorActivityPhotoCollageAdsFragment host, int position) throws InterruptedException {
        // Takes the host's pending start-for-result and builds that activity from the same intent.
        // It clicks grid item position once the adapter holds more items than position.
        IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        PhotoEditorActivityAdsFragmentDown picker = Robolectric.buildActivity(PhotoEditorActivityAdsFragmentDown.class, asked.intent).setup().get();
        GridView grid = picker.findViewById(R.id.gridView);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > position);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, 0);
        // Done is passed straight to onOptionsItemSelected as a RoboMenuItem, so no menu needs to
        // be inflated.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // The picker's result intent goes back to the host against the original request. Returning
        // asked lets the caller check that request's extras.
        shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return asked;
    }

    static File png(Activity host, String name, int colour) throws Exception {
        File photo = new File(host.getCacheDir(), name);
        // A 60x60 bitmap filled with one colour, so any pixel of the decoded image tells which
        // photo a slot shows.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return photo;
    }

    @Test
    public void frameFromTheChooserKeepsItsPhotosThroughTheColourScreenTakesABackgroundAndAnEditedStickerAndIsSaved() throws Exception {
        // Storage and camera permissions are granted before Home starts, so permission checks
        // along this path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.doubleFrames).performClick();
        // Home's started intent keeps its extras and is pointed at the collage host class.
        Intent start = new Intent(shadowOf(home).getNextStartedActivity()).setClass(home, PhotoEditorActivityPhotoCollageAdsFragment.class);
        ActivityController<PhotoEditorActivityPhotoCollageAdsFragment> controller = Robolectric.buildActivity(PhotoEditorActivityPhotoCollageAdsFragment.class, start).setup();
        PhotoEditorActivityPhotoCollageAdsFragment host = controller.get();
        // The host first shows the frame chooser in frame_container; this is the framework
        // FragmentManager, not the support one.
        assertTrue(host.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FrameChooserFragment);

        // Choosing frame2 replaces the chooser with the collage editor, and idling runs that
        // fragment transaction. The frame has three slots.
        host.findViewById(R.id.frame2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollageFrameFragment editor = (CollageFrameFragment) host.getFragmentManager().findFragmentById(R.id.frame_container);
        assertEquals(3, editor.frameViews.size());
        // a trip away frees each empty slot's own placeholder, never the resources' one that the slots draw again
        controller.pause().stop().restart().start().resume();
        assertFalse(((BitmapDrawable) host.getDrawable(R.drawable.add_image)).getBitmap().isRecycled());

        // each empty slot's handle opens the add-image dialog; the gallery's photo, or the camera's (written to the file
        // it was handed, with no data in the answer), goes through the image editor
        ComponentName camera = new ComponentName("com.android.camera", "com.android.camera.Camera");
        // Registers an activity for ACTION_IMAGE_CAPTURE with the DEFAULT category, so the capture
        // intent resolves to a handler in the package manager.
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(host.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(host.getPackageManager()).addIntentFilterForActivity(camera, capture);
        // Slot i gets colours[i]. Slots 0 and 1 use the gallery option, child 0 of dialogAddImage;
        // slot 2 uses the camera option, child 1.
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
        for (int index = 0; index < colours.length; index++) {
            tap(editor, editor.frameLayoutHelper.imageBounds.get(index));
            assertTrue(editor.imageDialog.isShowing());
            ((LinearLayout) editor.imageDialog.findViewById(R.id.dialogAddImage)).getChildAt(index < 2 ? 0 : 1).performClick();
            IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
            File photo = png(host, index + ".png", colours[index]);
            if (index < 2) {
                assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
                shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            } else {
                // The camera's answer is made by copying the PNG to the EXTRA_OUTPUT URI the host
                // put in the capture intent, then answering RESULT_OK with no data intent.
                try (OutputStream out = host.getContentResolver().openOutputStream(asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                    Files.copy(photo.toPath(), out);
                }
                shadowOf(host).receiveResult(asked.intent, Activity.RESULT_OK, null);
            }
            // Either way the host next starts ImageProcessingActivity, and the data URI of that
            // answer becomes the slot's image.
            IntentForResult processing = shadowOf(host).getNextStartedActivityForResult();
            assertEquals(ImageProcessingActivity.class.getName(), processing.intent.getComponent().getClassName());
            shadowOf(host).receiveResult(processing.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            assertEquals(Uri.fromFile(photo), ((FrameImageView) editor.frameViews.get(index)).getImageUri());
        }

        // Select Color and back: the rebuilt slots show their photos again
        press(editor.colorDialog, R.string.select_color);
        shadowOf(Looper.getMainLooper()).idle();
        // Done goes to whichever fragment now sits in frame_container; the slots are then read
        // again from editor.frameViews.
        host.getFragmentManager().findFragmentById(R.id.frame_container).onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        shadowOf(Looper.getMainLooper()).idle();
        for (int index = 0; index < colours.length; index++) {
            assertEquals(new File(host.getCacheDir(), index + ".png").getPath(), ((FrameImageView) editor.frameViews.get(index)).getImageUri().getPath());
        }

        // a background from the list lies under the frame
        press(editor.colorDialog, R.string.background);
        // pick(host, 1) chooses the second item of the list, and the request carried packageType
        // "background".
        assertEquals("background", pick(host, 1).intent.getStringExtra("packageType"));
        Bitmap background = ((BitmapDrawable) editor.backgroundView.getBackground()).getBitmap();
        // Pixel (0,0) of the background must equal pixel (0,0) of the asset at index 1 of the
        // background folder listing, decoded the same way.
        assertEquals(BitmapFactory.decodeStream(host.getAssets().open("background/" + host.getAssets().list("background")[1])).getPixel(0, 0), background.getPixel(0, 0));

        // a sticker from the sticker screen lands on the canvas; its Edit dialog's Delete, confirmed, takes it off;
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));
        assertEquals("sticker", pick(host, 0).intent.getStringExtra("packageType"));
        assertEquals(1, editor.photoView2.entities.size());
        // its Edit goes through the image editor, whose answer replaces the sticker's image
        editor.onEntityEdited(editor.photoView2, editor.photoView2.entities.get(0));
        press(editor.entityDialog, R.string.edit);
        IntentForResult edit = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ImageProcessingActivity.class.getName(), edit.intent.getComponent().getClassName());
        Uri edited = Uri.fromFile(png(host, "edited.png", Color.GRAY));
        shadowOf(host).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(edited));
        PhotoEditorImageModel sticker = (PhotoEditorImageModel) editor.photoView2.entities.get(0);
        assertEquals(edited, sticker.imageUri);
        // The sticker's drawable is now the gray PNG, checked at its centre pixel (30,30).
        assertEquals(Color.GRAY, ((BitmapDrawable) sticker.imageDrawable).getBitmap().getPixel(30, 30));
        editor.onEntityEdited(editor.photoView2, editor.photoView2.entities.get(0));
        press(editor.entityDialog, R.string.delete);
        // Delete in the entity dialog opens a confirm dialog, and that dialog's own Delete removes
        // the entity.
        press(editor.confirmDialog, R.string.delete);
        assertEquals(0, editor.photoView2.entities.size());

        // Earlier started intents are cleared, so the next one read is the viewer started by the
        // save.
        shadowOf(host).clearNextStartedActivities();
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        // The saved file lies directly in CollageFrameFragment.framesDirectory.
        assertEquals(CollageFrameFragment.framesDirectory, new File(viewer.getStringExtra("imagePath")).getParent());
        Bitmap saved = BitmapFactory.decodeFile(viewer.getStringExtra("imagePath"));
        assertNotNull(saved);
        RectF slot = editor.frameLayoutHelper.imageBounds.get(2);
        // The saved image is sampled at slot 2's centre, where the green camera photo sits. The
        // checks accept a near-green pixel and do not require exactly Color.GREEN.
        int pixel = saved.getPixel((int) slot.centerX(), (int) slot.centerY());
        assertTrue(Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60);
    }
}
