/*
 * Runs the frame and collage flows end to end under Robolectric with native graphics. Setup puts
 * two solid-colour photos (red, then blue) into one media-store album and grants storage and
 * camera permissions. The helpers then chain the screens: Home's tile gives the grid intent, a
 * grid cell opens the photo picker, and the picker's result goes back to the grid, which starts
 * the frame editor. The tests check template counts and filtering, the picker's limits, where
 * slots sit, drag swapping, apply and reset, quick-action delete and gallery refill, and the saved
 * picture's size and pixels. Every test builds fresh activities, and tearDown releases the
 * provider and database.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivitySelectPhotoAdsFragment;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityTemplateDetailAdsFrag;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import m4.EditorClickListener;

/**
 * The Single frames, Double frames and Collage tiles: from Home's tile through the template grid, the photo picker
 * and the frame editor to the saved picture. NATIVE graphics: the editor sizes its slots from the mask images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityCollageTest {
    /**
     * Built in setup and held so tearDown can shut the same provider instance down.
     */
    private ContentProviderController<ContentProvider> media;
    /**
     * Paths of the seeded photos in insertion order: index 0 is the red one and index 1 the blue
     * one. Tests compare slot image paths and extras against this list.
     */
    private final List<String> paths = new ArrayList<>();

    @Before
    @SuppressWarnings("unchecked")
    public void mediaStoreWithARedAndABluePhoto() throws Exception {
        // The provider class is loaded by name and registered under the "media" authority, so the
        // MediaStore inserts below and the picker's queries resolve to it.
        media = Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName("Phone$MediaStoreProvider")).create("media");
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // Creates the camera folder first, because FileOutputStream cannot create missing parent
        // directories.
        dir.mkdirs();
        int[] colors = {Color.RED, Color.BLUE};
        for (int i = 0; i < colors.length; i++) {
            File f = new File(dir, "p" + i + ".png");
            // A 40x40 bitmap filled with a single colour, so any pixel sampled inside a slot tells
            // which photo that slot shows.
            Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[i]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            // Both rows share one bucket id and name, so the picker lists exactly one album;
            // pickTemplateAndPhotos waits for an album count of 1.
            v.put(MediaStore.Images.Media.BUCKET_ID, 7);
            v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            paths.add(f.getPath());
        }
        // Granted on the application, so permission checks made by the activities under test
        // succeed without a runtime prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // Shuts the provider down before the database closes, so nothing from one test's media
        // store or rows reaches the next.
        media.shutdown();
        TestSupport.closeDatabase();
    }

    /** The intent that Home's tile starts. */
    static Intent tileIntent(int tileId) {
        // setup() runs the lifecycle up to resume, so the tile views exist before the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(tileId).performClick();
        // Consumes the intent that the click started. If the tile started nothing this returns
        // null, and grid() then fails on getComponent().
        return shadowOf(home).getNextStartedActivity();
    }

    static MainActivityCollage grid(int tileId) {
        Intent intent = tileIntent(tileId);
        // Guards that the tile leads to the template grid before that intent is used to build it.
        assertEquals(MainActivityCollage.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityCollage.class, intent).setup().get();
    }

    /**
     * Requires every template in the list to have exactly count photo slots. An empty list passes.
     */
    static void assertSlotCounts(List<PhotoEditorModelTemplateItem> templates, int count) {
        for (PhotoEditorModelTemplateItem template : templates) {
            assertEquals(count, template.photoItems.size());
        }
    }

    /** Taps the grid's cell at position and answers the photo picker it opens with the first count photos. */
    Intent pickTemplateAndPhotos(MainActivityCollage grid, int position, int count) throws Exception {
        // The RecyclerView has no size under Robolectric until it is measured and laid out. Laying
        // it out at 1000x2000 creates view holders for the cells that fit, so
        // findViewHolderForAdapterPosition returns null for a position outside that area.
        RecyclerView recyclerView = grid.findViewById(R.id.recycler_view);
        recyclerView.measure(0, 0);
        recyclerView.layout(0, 0, 1000, 2000);
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The grid starts the picker for a result. Its intent is used both to build the picker and
        // to hand the result back to the grid.
        Intent pick = shadowOf(grid).getNextStartedActivityForResult().intent;
        PhotoEditorActivitySelectPhotoAdsFragment picker = Robolectric.buildActivity(PhotoEditorActivitySelectPhotoAdsFragment.class, pick).setup().get();
        ListView albums = picker.findViewById(R.id.listView);
        // The album list fills asynchronously, so this polls until the single seeded album
        // appears.
        await(() -> albums.getAdapter() != null && albums.getAdapter().getCount() == 1);
        // Clicks a freshly built row view for album 0. The idle runs the work that click posts, so
        // the image grid is filled before it is read.
        albums.getAdapter().getView(0, null, albums).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView images = picker.findViewById(R.id.gridView);
        for (int i = 0; i < count; i++) {
            // Selects photos 0 to count-1 in order, with the position used as the id. Pick order
            // is therefore red first, matching paths.
            images.performItemClick(images.getAdapter().getView(i, null, images), i, i);
        }
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        // Done only yields RESULT_OK when the selection meets the template's slot count; the
        // refusal test shows that too few photos keep the picker open.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result goes to the grid's onActivityResult, which starts the editor. Clearing
        // afterwards leaves later assertions to see only activities started after this point.
        shadowOf(grid).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        Intent detail = shadowOf(grid).getNextStartedActivity();
        shadowOf(grid).clearNextStartedActivities();
        return detail;
    }

    /**
     * The editor sets editorPresenter asynchronously after setup, so callers receive it only once
     * slots can be read.
     */
    static PhotoEditorActivityTemplateDetailAdsFrag editor(Intent intent) throws Exception {
        PhotoEditorActivityTemplateDetailAdsFrag editor = Robolectric.buildActivity(PhotoEditorActivityTemplateDetailAdsFrag.class, intent).setup().get();
        await(() -> editor.editorPresenter != null);
        return editor;
    }

    @Test
    public void singleFramesTileShowsOnePhotoFramesAndDoubleFramesTwoPhotoOnes() {
        // Single frames: a 20-template grid in which every template has one slot. Double frames:
        // 20 templates with two slots each.
        MainActivityCollage single = grid(R.id.singleFrames);
        assertEquals("Select Frame", single.getSupportActionBar().getTitle());
        assertEquals(20, single.mTemplateAdapter.getItemCount());
        assertSlotCounts(single.mAllTemplates, 1);
        MainActivityCollage doubles = grid(R.id.doubleFrames);
        assertEquals(20, doubles.mTemplateAdapter.getItemCount());
        assertSlotCounts(doubles.mAllTemplates, 2);
    }

    @Test
    public void collageTileFiltersFramesByPhotoCountAndOpensThePickedOne() throws Exception {
        // This tile shows 4 templates before any filter is applied.
        MainActivityCollage grid = grid(R.id.college);
        assertEquals(4, grid.mAllTemplates.size());
        // Drains main-looper tasks queued during setup, so the filter view's click and its popup
        // act on a settled layout.
        shadowOf(Looper.getMainLooper()).idle();
        grid.mFilterView.performClick();
        assertTrue(grid.filterMenu.popupWindow.isShowing());
        // The popup's third child chooses two photos. The popup closes, the label reads "2 photos"
        // and only one template remains, with two slots.
        grid.filterMenu.rootView.getChildAt(2).performClick();
        assertFalse(grid.filterMenu.popupWindow.isShowing());
        assertEquals("2 photos", grid.mFilterView.getText().toString());
        assertEquals(1, grid.mTemplateAdapter.getItemCount());
        assertSlotCounts(grid.mFilteredTemplates, 2);

        // Position 0 of the filtered list with both photos. The editor intent marks a frame image
        // and carries the template's photo count of 2.
        Intent detail = pickTemplateAndPhotos(grid, 0, 2);
        assertTrue(detail.getBooleanExtra("frameImage", false));
        assertEquals(2, detail.getIntExtra("imageInTemplateCount", 0));
        PhotoEditorActivityTemplateDetailAdsFrag editor = editor(detail);
        assertEquals("frame_2", editor.templateSource.id);
        // Slot 1 holds the second picked photo (blue), which shows that picks fill slots in pick
        // order.
        assertEquals(paths.get(1), editor.editorPresenter.photoViews.get(1).photoItem.imagePath);

        // The first child clears the filter, and the grid shows all 4 templates again.
        grid.filterMenu.rootView.getChildAt(0).performClick();
        assertEquals(4, grid.mTemplateAdapter.getItemCount());
    }

    @Test
    public void doubleFrameGetsBothPhotosSideBySideAndSavesThemAtTheFramesSize() throws Exception {
        MainActivityCollage grid = grid(R.id.doubleFrames);
        Intent detail = pickTemplateAndPhotos(grid, 0, 2);
        // The editor receives both paths in the order they were picked.
        assertEquals(paths, detail.getStringArrayListExtra("imagePaths"));
        PhotoEditorActivityTemplateDetailAdsFrag editor = editor(detail);
        EditorClickListener left = editor.editorPresenter.photoViews.get(0);
        EditorClickListener right = editor.editorPresenter.photoViews.get(1);
        // The left slot's right edge does not pass the right slot's left edge, so slot 0 lies
        // entirely to the left of slot 1.
        assertTrue(left.getRight() <= right.getLeft());

        editor.findViewById(R.id.saveButton).performClick();
        // The save result arrives asynchronously. peek waits without consuming, and get below
        // takes the viewer intent.
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivityViewImage.class.getName(), viewer.getComponent().getClassName());
        String saved = viewer.getStringExtra("imagePath");
        // The saved file lands under the app's frames folder, in the subfolder shown.
        assertTrue(saved.contains("Nature Photo Frames/books/"));
        Bitmap picture = BitmapFactory.decodeFile(saved);
        // the frame image (720x460) fitted to the editing area
        assertEquals(editor.editorPresenter.layoutWidth, picture.getWidth());
        assertEquals(editor.editorPresenter.layoutHeight, picture.getHeight());
        // The tolerance is 0.02 on the ratio: 720/460 ≈ 1.565, so the width-to-height ratio must
        // fall between about 1.545 and 1.585.
        assertEquals(720f / 460f, (float) picture.getWidth() / picture.getHeight(), 0.02f);
        // Samples the centre of each slot's bounds. The picture is exactly layoutWidth by
        // layoutHeight, so slot coordinates map one to one onto its pixels; red should be on the
        // left and blue on the right.
        assertColor(Color.RED, picture.getPixel((left.getLeft() + left.getRight()) / 2, (left.getTop() + left.getBottom()) / 2));
        assertColor(Color.BLUE, picture.getPixel((right.getLeft() + right.getRight()) / 2, (right.getTop() + right.getBottom()) / 2));
        // The corner pixel must come from the frame artwork, not a photo. Pure red fails green >
        // 80 and pure blue fails red > 180, so neither photo can pass these thresholds.
        int frame = picture.getPixel(2, 2);
        assertTrue(Color.red(frame) > 180 && Color.green(frame) > 80 && Color.blue(frame) < 90);
    }

    @Test
    public void doubleFramePickerRefusesTooFewAndTooManyPhotos() throws Exception {
        MainActivityCollage grid = grid(R.id.doubleFrames);
        // Calls onItemClick directly with the first template, so no RecyclerView layout is needed
        // to reach the picker.
        grid.onItemClick(grid.mFilteredTemplates.get(0));
        Intent pick = shadowOf(grid).getNextStartedActivityForResult().intent;
        PhotoEditorActivitySelectPhotoAdsFragment picker = Robolectric.buildActivity(PhotoEditorActivitySelectPhotoAdsFragment.class, pick).setup().get();
        // With one photo of the two required, done leaves the picker open.
        picker.onImageSelected(paths.get(0));
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
        assertFalse(picker.isFinishing());
        // Two photos fill the limit. The further selection of paths[0] leaves the list as [red,
        // blue], and the latest toast is the picker's limit message.
        picker.onImageSelected(paths.get(1));
        picker.onImageSelected(paths.get(0));
        assertEquals(paths, picker.getSelectedImages());
        assertEquals(picker.getLimitReachedMessage(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void droppingOnePhotoOnTheOtherSwapsThemAndResetGoesBackToTheAppliedSlots() throws Exception {
        PhotoEditorActivityTemplateDetailAdsFrag editor = editor(pickTemplateAndPhotos(grid(R.id.doubleFrames), 0, 2));
        EditorClickListener left = editor.editorPresenter.photoViews.get(0);
        EditorClickListener right = editor.editorPresenter.photoViews.get(1);
        Bitmap red = left.getImage();
        Bitmap blue = right.getImage();
        // DragEvent's obtain cannot be called directly, so ReflectionHelpers calls it: a DROP at
        // (1,1) with the left slot as local state and no clip data, clip description or
        // permissions.
        DragEvent drop = ReflectionHelpers.callStaticMethod(DragEvent.class, "obtain",
                ClassParameter.from(int.class, DragEvent.ACTION_DROP), ClassParameter.from(float.class, 1f),
                ClassParameter.from(float.class, 1f), ClassParameter.from(float.class, 0f), ClassParameter.from(float.class, 0f),
                ClassParameter.from(int.class, 0), ClassParameter.from(Object.class, left),
                ClassParameter.from(android.content.ClipDescription.class, null), ClassParameter.from(android.content.ClipData.class, null),
                ClassParameter.from(android.view.SurfaceControl.class, null),
                ClassParameter.from(com.android.internal.view.IDragAndDropPermissions.class, null), ClassParameter.from(boolean.class, false));
        // Dropping the left slot onto the right one swaps both images and paths. assertSame shows
        // that the same Bitmap objects are moved rather than decoded again.
        right.dispatchDragEvent(drop);
        assertSame(blue, left.getImage());
        assertSame(red, right.getImage());
        assertEquals(paths.get(1), left.photoItem.imagePath);
        assertEquals(paths.get(0), right.photoItem.imagePath);

        // Apply with the left slot emptied, then Reset: each slot gets back what it held
        tap(left);
        // The quick action's third child empties the slot. Apply then records the
        // swapped-and-emptied state, and Reset restores it: left empty, right holding paths[0].
        editor.editorPresenter.quickAction.rootView.getChildAt(2).performClick();
        editor.findViewById(R.id.applyButton).performClick();
        editor.findViewById(R.id.resetButton).performClick();
        assertNull(left.photoItem.imagePath);
        assertEquals(paths.get(0), right.photoItem.imagePath);
    }

    @Test
    public void singleFramesQuickActionDeleteEmptiesTheSlotThatThenTakesAPhotoFromTheGallery() throws Exception {
        // Single frames at grid position 4 with one photo: the editor has one slot, holding the
        // red photo.
        PhotoEditorActivityTemplateDetailAdsFrag editor = editor(pickTemplateAndPhotos(grid(R.id.singleFrames), 4, 1));
        assertEquals(1, editor.editorPresenter.photoViews.size());
        EditorClickListener left = editor.editorPresenter.photoViews.get(0);
        assertEquals(paths.get(0), left.photoItem.imagePath);
        tap(left);
        // A tap on a filled slot shows the quick-action popup. Its third child clears both the
        // bitmap and the path.
        assertTrue(editor.editorPresenter.quickAction.popupWindow.isShowing());
        editor.editorPresenter.quickAction.rootView.getChildAt(2).performClick();
        assertNull(left.getImage());
        assertNull(left.photoItem.imagePath);

        // A tap on an empty slot opens the main dialog instead of the quick action, and its
        // gallery entry starts ACTION_PICK for a result.
        tap(left);
        assertTrue(editor.mainDialog.isShowing());
        editor.mainDialog.findViewById(R.id.galleryView).performClick();
        IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Answers the pick with a file Uri of the blue photo. The slot takes that path and loads a
        // bitmap for it.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(paths.get(1)))));
        assertEquals(paths.get(1), left.photoItem.imagePath);
        assertNotNull(left.getImage());
    }

    /**
     * Sends DOWN then UP at (5,5) in the view's own coordinates, 50 ms apart, so the view's touch
     * handling sees one short tap.
     */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /**
     * Compares each channel within 40 of the expected value, which absorbs scaling and blending.
     * For pure red, any red value from 215 to 255 passes.
     */
    static void assertColor(int expected, int actual) {
        assertEquals(Color.red(expected), Color.red(actual), 40);
        assertEquals(Color.green(expected), Color.green(actual), 40);
        assertEquals(Color.blue(expected), Color.blue(actual), 40);
    }
}
