/*
 * Exercises the picture editor that layers photo stickers over a background image, opened with an
 * "imageName" extra (n1 unless reached from the background chooser). The helpers drive the tab
 * bar, stand in for the photo picker (a JSON list of paths) and the camera (writing to
 * EXTRA_OUTPUT), and feed raw touch events to the sticker handles' listeners. The tests check
 * request codes, what each answer loads, the Apply snapshot, back handling, tinting and sticker
 * gestures. Each test gets its own temporary folder, has FileProvider roots reset before it and
 * the database closed after it.
 */
package com.vallerel.naturephotoeditor.photoframe.pictureeditor;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityBlenderChooseBackground;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryPickPhotosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Collections;

import app.editor.BackgroundAdapter;
import app.editor.ClipArtView;
import app.editor.ViewSlot;

@RunWith(RobolectricTestRunner.class)
public class PictureEditorActivityTest {
    /**
     * JUnit deletes this folder and its files after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void forgetFileProviderRoots() {
        TestSupport.forgetFileProviderRoots();
    }

    @After
    public void closeDatabase() {
        TestSupport.closeDatabase();
    }

    /**
     * Writes a solid red PNG of the given size. TemporaryFolder.newFile throws if the name already
     * exists, so names must be unique within a test.
     */
    File photo(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static PictureEditorActivity editor() {
        // Skips the chooser and opens the editor directly on background n1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class).putExtra("imageName", "n1");
        return Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
    }

    /** The tab bar's buttons: 0 background, 1 edit, 2 add photo. */
    static void tab(PictureEditorActivity editor, int button) {
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(button).performClick();
    }

    /**
     * Opens the background strip, waits until the position's holder is bound, and returns its
     * thumbnail, which is the view the tests click.
     */
    static View stripTile(PictureEditorActivity editor, int position) throws InterruptedException {
        tab(editor, 0);
        await(() -> editor.getBackgroundRecycler().findViewHolderForAdapterPosition(position) != null);
        return ((BackgroundAdapter.BackgroundViewHolder) editor.getBackgroundRecycler().findViewHolderForAdapterPosition(position)).thumbnail;
    }

    /** Add photo, Gallery: the photo picker answers with the chosen path (a JSON list). */
    static ClipArtView addSticker(PictureEditorActivity editor, File photo) {
        tab(editor, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        // The gallery button is expected to start PickPhotosActivity for result with request code
        // 324.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(324, pick.requestCode);
        // The answer carries the path as a one-element JSON list under "selectedImages".
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedImages", new Gson().toJson(Collections.singletonList(photo.getPath()))));
        // The newest sticker is the last entry in the holder's views.
        return editor.getStickerHolder().views.get(editor.getStickerHolder().views.size() - 1);
    }

    /** The camera app: writes the photo to the EXTRA_OUTPUT it was given and answers OK without data. */
    static void takePhoto(Activity caller, ShadowActivity.IntentForResult capture, File photo) throws IOException {
        takePhoto(caller, capture, photo, null);
    }

    /**
     * Writes through the content resolver, so the EXTRA_OUTPUT Uri works whether it is a file or a
     * provider Uri, then delivers RESULT_OK with `answer`, null by default.
     */
    static void takePhoto(Activity caller, ShadowActivity.IntentForResult capture, File photo, Intent answer) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            Files.copy(photo.toPath(), out);
        }
        shadowOf(caller).receiveResult(capture.intent, Activity.RESULT_OK, answer);
    }

    /**
     * Calls the listener directly with a DOWN and one MOVE and no UP, so a later drag starts a
     * fresh gesture with its own DOWN.
     */
    static void drag(View.OnTouchListener listener, View view, float fromX, float fromY, float toX, float toY) {
        listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        listener.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    @Test
    public void backgroundN3AndGallerySticker_applySavesSnapshotAndOpensFrameEditor() throws Exception {
        // Granted up front so the editor's runtime permission checks pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Intent toChooser = TestSupport.clickOnHome(R.id.blender);
        ActivityBlenderChooseBackground chooser = Robolectric.buildActivity(ActivityBlenderChooseBackground.class, toChooser).setup().get();
        // The chooser lists 20 backgrounds; tapping position 2 is expected to pass "n3".
        assertEquals(20, chooser.adapter.getItemCount());
        TestSupport.tapItem(chooser.recyclerView, 2);
        Intent toEditor = shadowOf(chooser).getNextStartedActivity();
        assertEquals("n3", toEditor.getStringExtra("imageName"));

        PictureEditorActivity editor = Robolectric.buildActivity(PictureEditorActivity.class, toEditor).setup().get();
        // Waits for the background image to finish loading.
        await(() -> editor.bgImage.getDrawable() != null);
        ClipArtView sticker = addSticker(editor, photo("sticker.png", 40, 30));
        assertEquals(editor.parentLayout, sticker.getParent());
        await(() -> sticker.imageView.getDrawable() != null);

        // Apply is the save item's action view, so it is clicked as a view rather than through the
        // menu callback.
        View apply = ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_save).getActionView();
        apply.performClick();
        Intent toOperations = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityOperations.class.getName(), toOperations.getComponent().getClassName());
        assertTrue(toOperations.getBooleanExtra("blender", false));
        File snapshot = new File(toOperations.getStringExtra("bitmapPath"));
        assertEquals("base_image.jpg", snapshot.getName());
        // The snapshot is as wide as parentLayout, so it is a render of the layout.
        assertEquals(editor.parentLayout.getWidth(), BitmapFactory.decodeFile(snapshot.getPath()).getWidth());
        assertTrue(editor.isFinishing());
        // After the first Apply the editor is finishing, and a second Apply must start nothing.
        shadowOf(editor).clearNextStartedActivities();
        apply.performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void backClosesAnOpenPanelFirstThenAsksBeforeLeaving() {
        PictureEditorActivity editor = editor();
        // Opening the background tab shows its panel.
        tab(editor, 0);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainBackgroundLayout).getVisibility());
        // The first Back closes the open panel, restores the tab bar and shows no dialog.
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.maintablayout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.mainBackgroundLayout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // With no panel open, Back asks; the negative button keeps the editor.
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(editor.isFinishing());
        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void editPanelNeedsASelectedStickerAndItsSeekBarsSetFadeAndOpacity() throws Exception {
        PictureEditorActivity editor = editor();
        ClipArtView sticker = addSticker(editor, photo("sticker.png", 40, 30));
        // With no sticker selected, the edit tab only shows a toast and leaves its panel hidden.
        tab(editor, 1);
        assertEquals("No Sticker is currently selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.mainEditLayout).getVisibility());

        // A click selects the sticker and shows its delete handle.
        sticker.performClick();
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.del).getVisibility());
        tab(editor, 1);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainEditLayout).getVisibility());
        // A newly selected sticker starts at fade 20 and opacity 80.
        assertEquals(20, editor.seekbarFade.getProgress());
        assertEquals(80, editor.seekBarOpacity.getProgress());

        // Fade progress is stored as slot.start and used as the fading edge length; opacity
        // progress 50 of 100 is stored as slot.end and shows as alpha 127 of 255.
        editor.seekbarFade.setProgress(60);
        editor.seekBarOpacity.setProgress(50);
        ViewSlot slot = editor.getStickerHolder().getSelectedSlot();
        assertEquals(60, slot.start);
        assertEquals(60, sticker.imageView.getHorizontalFadingEdgeLength());
        assertEquals(50, slot.end);
        assertEquals(127, sticker.imageView.getImageAlpha());
    }

    @Test
    public void stickerHandlesRotateResizeMoveAndDeleteIt() throws Exception {
        PictureEditorActivity editor = editor();
        ClipArtView sticker = addSticker(editor, photo("sticker.png", 40, 30));
        shadowOf(Looper.getMainLooper()).idle();
        int[] parent = new int[2];
        editor.parentLayout.getLocationOnScreen(parent);
        // Assumes the sticker sits at the parent's origin, so its centre in screen coordinates is
        // the parent's location plus half the sticker's size.
        float centerX = parent[0] + sticker.getWidth() / 2f, centerY = parent[1] + sticker.getHeight() / 2f;
        View rotate = sticker.findViewById(R.id.rotate);
        // The handle moves from 100 px right of the centre to 100 px below it, which sweeps the
        // angle from 0 to 90 degrees.
        drag(shadowOf(rotate).getOnTouchListener(), rotate, centerX + 100, centerY, centerX, centerY + 100);
        assertEquals(90f, sticker.getRotation(), 0f);

        // Resetting rotation keeps the resize arithmetic axis-aligned.
        sticker.setRotation(0);
        int width = sticker.getWidth();
        View resize = sticker.findViewById(R.id.sacle);
        // A 50 px drag to the right grows the width by 100 and moves leftMargin to -50, so the
        // sticker grows on both sides around its centre.
        drag(shadowOf(resize).getOnTouchListener(), resize, 0, 0, 50, 0);
        assertEquals(width + 100, sticker.layoutParams.width);
        assertEquals(-50, sticker.layoutParams.leftMargin);
        // A drag of -width/2 would shrink the width by width, yet it stays at width + 100.
        drag(shadowOf(resize).getOnTouchListener(), resize, 0, 0, -width / 2f, 0);
        assertEquals(width + 100, sticker.layoutParams.width);

        // Moving the body by (30, 50) shifts leftMargin from -50 to -20 and topMargin from 0 to
        // 50.
        drag(shadowOf(sticker).getOnTouchListener(), sticker, 100, 100, 130, 150);
        assertEquals(-20, sticker.layoutParams.leftMargin);
        assertEquals(50, sticker.layoutParams.topMargin);

        // Delete acts on the selected sticker, so it is selected first; afterwards it is detached
        // and no slot is selected.
        sticker.performClick();
        sticker.findViewById(R.id.del).performClick();
        assertNull(sticker.getParent());
        assertNull(editor.getStickerHolder().getSelectedSlot());
    }

    @Test
    public void colourTileTintsTheBackgroundAndAnImageTileClearsTheTint() throws Exception {
        PictureEditorActivity editor = editor();
        // Tile 3 opens the colour picker fragment tagged "color-picker-dialog"; its hex field
        // takes ARGB text.
        stripTile(editor, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        EditText hex = picker.getDialog().findViewById(R.id.cpv_hex);
        hex.requestFocus();
        hex.setText("FF336699");
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen colour is applied as an SRC_ATOP tint over the background.
        assertEquals(new PorterDuffColorFilter(0xFF336699, PorterDuff.Mode.SRC_ATOP), editor.bgImage.getColorFilter());

        // Image tile 1 replaces the tint with the transparent colour.
        stripTile(editor, 1).performClick();
        assertEquals(new PorterDuffColorFilter(editor.getResources().getColor(R.color.transparentcolor), PorterDuff.Mode.SRC_ATOP),
                editor.bgImage.getColorFilter());
    }

    @Test
    public void cameraAndGalleryAnswersLoadTheBackgroundOrAddASticker() throws Exception {
        PictureEditorActivity editor = editor();
        stripTile(editor, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // Background from gallery starts GalleryPickPhotosActivity with "from" =
        // "landscapeActivity" and request 5522, and the answer carries "imagePath".
        assertEquals(GalleryPickPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("landscapeActivity", pick.intent.getStringExtra("from"));
        assertEquals(5522, pick.requestCode);
        // Kept so the wait can tell when a different drawable replaces n1.
        Drawable n1 = editor.bgImage.getDrawable();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo("gallery.png", 40, 30).getPath()));
        await(() -> editor.bgImage.getDrawable() != null && editor.bgImage.getDrawable() != n1);

        Drawable fromGallery = editor.bgImage.getDrawable();
        stripTile(editor, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // The camera for the background uses request 5523.
        assertEquals(5523, capture.requestCode);
        takePhoto(editor, capture, photo("camera.png", 30, 40));
        await(() -> editor.bgImage.getDrawable() != null && editor.bgImage.getDrawable() != fromGallery);

        tab(editor, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        capture = shadowOf(editor).getNextStartedActivityForResult();
        // The camera for a sticker uses request 325, and the photo lands at the editor's temp
        // image path, as the length comparison checks.
        assertEquals(325, capture.requestCode);
        File photo = photo("sticker.png", 30, 40);
        takePhoto(editor, capture, photo);
        assertEquals(photo.length(), new File(editor.getTempImagePath()).length());
        ClipArtView sticker = editor.getStickerHolder().views.get(0);
        assertEquals(editor.parentLayout, sticker.getParent());
        await(() -> sticker.imageView.getDrawable() != null);

        // a camera answering with an empty intent has written the file as well: a sticker, and no crop of nothing
        tab(editor, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        // This time the answer is an empty intent instead of null.
        takePhoto(editor, shadowOf(editor).getNextStartedActivityForResult(), photo, new Intent());
        // Nothing further is started for result, and a second sticker is added.
        assertNull(shadowOf(editor).getNextStartedActivityForResult());
        assertEquals(2, editor.getStickerHolder().views.size());
    }
}
