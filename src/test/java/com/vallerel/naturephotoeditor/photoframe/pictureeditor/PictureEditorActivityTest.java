package com.vallerel.naturephotoeditor.photoframe.pictureeditor;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.Drawable;
import java.io.OutputStream;
import java.nio.file.Files;
import com.vallerel.naturephotoeditor.photoframe.customphotogallery.GalleryPickPhotosActivity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.editor.BackgroundAdapter;
import app.editor.ClipArtView;
import app.editor.ViewSlot;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityBlenderChooseBackground;
import com.vallerel.naturephotoeditor.photoframe.activities.ActivityOperations;
import com.vallerel.naturephotoeditor.photoframe.customgallery.PickPhotosActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PictureEditorActivityTest {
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

    File photo(String name, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void tap(View list, View item) {
        long now = SystemClock.uptimeMillis();
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void backgroundN3AndGallerySticker_applySavesSnapshotAndOpensFrameEditor() throws Exception {
        ActivityBlenderChooseBackground chooser = Robolectric.buildActivity(ActivityBlenderChooseBackground.class).setup().get();
        await(() -> chooser.recyclerView.findViewHolderForAdapterPosition(2) != null);
        tap(chooser.recyclerView, chooser.recyclerView.findViewHolderForAdapterPosition(2).itemView);
        Intent toEditor = shadowOf(chooser).getNextStartedActivity();
        assertEquals("n3", toEditor.getStringExtra("imageName"));

        PictureEditorActivity editor = Robolectric.buildActivity(PictureEditorActivity.class, toEditor).setup().get();
        await(() -> editor.bgImage.getDrawable() != null);
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(PickPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(324, pick.requestCode);
        File sticker = photo("sticker.png", 40, 30);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedImages", new Gson().toJson(Collections.singletonList(sticker.getPath()))));
        assertEquals(1, editor.getStickerHolder().views.size());
        await(() -> editor.getStickerHolder().views.get(0).imageView.getDrawable() != null);

        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        toolbar.getMenu().findItem(R.id.action_save).getActionView().performClick();
        Intent toOperations = shadowOf(editor).getNextStartedActivity();
        assertEquals(ActivityOperations.class.getName(), toOperations.getComponent().getClassName());
        assertTrue(toOperations.getBooleanExtra("blender", false));
        File snapshot = new File(toOperations.getStringExtra("bitmapPath"));
        assertEquals("base_image.jpg", snapshot.getName());
        Bitmap saved = BitmapFactory.decodeFile(snapshot.getPath());
        assertEquals(editor.parentLayout.getWidth(), saved.getWidth());
        assertTrue(editor.isFinishing());
        toolbar.getMenu().findItem(R.id.action_save).getActionView().performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    PictureEditorActivity editor() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureEditorActivity.class).putExtra("imageName", "n1");
        return Robolectric.buildActivity(PictureEditorActivity.class, intent).setup().get();
    }

    static ClipArtView addSticker(PictureEditorActivity editor, File photo) {
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("selectedImages", new Gson().toJson(Collections.singletonList(photo.getPath()))));
        return editor.getStickerHolder().views.get(editor.getStickerHolder().views.size() - 1);
    }

    static View stripTile(PictureEditorActivity editor, int position) throws InterruptedException {
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(0).performClick();
        await(() -> editor.getBackgroundRecycler().findViewHolderForAdapterPosition(position) != null);
        return ((BackgroundAdapter.BackgroundViewHolder) editor.getBackgroundRecycler().findViewHolderForAdapterPosition(position)).thumbnail;
    }

    @Test
    public void backClosesAnOpenPanelFirstThenAsksBeforeLeaving() {
        PictureEditorActivity editor = editor();
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(0).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainBackgroundLayout).getVisibility());
        editor.onBackPressed();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.maintablayout).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.mainBackgroundLayout).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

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
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(1).performClick();
        assertEquals("No Sticker is currently selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.mainEditLayout).getVisibility());

        sticker.performClick();
        assertEquals(View.VISIBLE, sticker.findViewById(R.id.del).getVisibility());
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.mainEditLayout).getVisibility());
        assertEquals(20, editor.seekbarFade.getProgress());
        assertEquals(80, editor.seekBarOpacity.getProgress());

        editor.seekbarFade.setProgress(60);
        editor.seekBarOpacity.setProgress(50);
        ViewSlot slot = editor.getStickerHolder().getSelectedSlot();
        assertEquals(60, slot.start);
        assertEquals(60, sticker.imageView.getHorizontalFadingEdgeLength());
        assertEquals(50, slot.end);
        assertEquals(127, sticker.imageView.getImageAlpha());
    }

    @Test
    public void deleteHandleRemovesTheStickerAndClearsTheSelection() throws Exception {
        PictureEditorActivity editor = editor();
        ClipArtView sticker = addSticker(editor, photo("sticker.png", 40, 30));
        sticker.performClick();
        sticker.findViewById(R.id.del).performClick();
        assertNull(sticker.getParent());
        assertNull(editor.getStickerHolder().getSelectedSlot());
    }

    @Test
    public void colourTileTintsTheBackgroundAndAnImageTileClearsTheTint() throws Exception {
        PictureEditorActivity editor = editor();
        stripTile(editor, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("color-picker-dialog");
        EditText hex = picker.getDialog().findViewById(R.id.cpv_hex);
        hex.requestFocus();
        hex.setText("FF336699");
        ((androidx.appcompat.app.AlertDialog) picker.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new PorterDuffColorFilter(0xFF336699, PorterDuff.Mode.SRC_ATOP), editor.bgImage.getColorFilter());

        stripTile(editor, 1).performClick();
        assertEquals(new PorterDuffColorFilter(editor.getResources().getColor(R.color.transparentcolor), PorterDuff.Mode.SRC_ATOP),
                editor.bgImage.getColorFilter());
    }

    /** The camera app: writes the photo to the EXTRA_OUTPUT it was given and answers OK without data. */
    static void takePhoto(Activity caller, ShadowActivity.IntentForResult capture, File photo) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        try (OutputStream out = caller.getContentResolver().openOutputStream(output)) {
            Files.copy(photo.toPath(), out);
        }
        shadowOf(caller).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void backgroundComesFromTheGalleryPickerOrTheCamera() throws Exception {
        PictureEditorActivity editor = editor();
        stripTile(editor, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(GalleryPickPhotosActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals("landscapeActivity", pick.intent.getStringExtra("from"));
        assertEquals(5522, pick.requestCode);
        Drawable n1 = editor.bgImage.getDrawable();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("imagePath", photo("gallery.png", 40, 30).getPath()));
        await(() -> editor.bgImage.getDrawable() != null && editor.bgImage.getDrawable() != n1);

        Drawable fromGallery = editor.bgImage.getDrawable();
        stripTile(editor, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(5523, capture.requestCode);
        takePhoto(editor, capture, photo("camera.png", 30, 40));
        await(() -> editor.bgImage.getDrawable() != null && editor.bgImage.getDrawable() != fromGallery);
    }

    @Test
    public void stickerFromTheCameraIsTheTempFileItWrote() throws Exception {
        PictureEditorActivity editor = editor();
        ((ViewGroup) editor.findViewById(R.id.maintablayout)).getChildAt(2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.camera).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(325, capture.requestCode);
        File photo = photo("camera.png", 30, 40);
        takePhoto(editor, capture, photo);
        assertEquals(photo.length(), new File(editor.getTempImagePath()).length());
        ClipArtView sticker = editor.getStickerHolder().views.get(0);
        assertEquals(editor.parentLayout, sticker.getParent());
        await(() -> sticker.imageView.getDrawable() != null);
    }
}
