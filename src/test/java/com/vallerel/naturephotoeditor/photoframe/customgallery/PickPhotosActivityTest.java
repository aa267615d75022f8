/*
 * Tests the multi-photo picker against a media store that @Before fills with four PNGs, three in
 * bucket "Camera" and one in "Other". A second @Before replaces the Architecture Components task
 * executor so that a background post to the main thread blocks until the looper has run it.
 * tearDown undoes that, resets the shared view-model factory, shuts the provider and closes the
 * database. open launches the activity with the asked image count and waits for the grid to show
 * the three Camera images. grid and albums return the RecyclerViews that are the two fragments'
 * root views, and tap waits for a row to be bound before clicking it.
 */
package com.vallerel.naturephotoeditor.photoframe.customgallery;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;


@RunWith(RobolectricTestRunner.class)
public class PickPhotosActivityTest {
    /**
     * Kept so tearDown can shut the provider down after each test.
     */
    private ContentProviderController<ContentProvider> media;
    /**
     * The four file paths in insertion order, m0 to m3. Tests compare results against them by
     * index: indices 0 to 2 are the Camera images and 3 is the Other image.
     */
    private final List<String> paths = new ArrayList<>();
    private PickPhotosActivity activity;

    @Before
    @SuppressWarnings("unchecked")
    public void mediaStoreWithThreeImagesInOneAlbumAndOneInAnother() throws Exception {
        // the phone stand-in's media store (stubs/phone, default package)
        media = Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName("Phone$MediaStoreProvider")).create("media");
        // Files go under DCIM/Camera in Robolectric's external storage directory, so each DATA
        // column points at a real file that can be decoded.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        for (int i = 0; i < 4; i++) {
            File f = new File(dir, "m" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // A 4x4 ARGB bitmap compressed to PNG gives each row a small valid image, so SIZE
                // below is non-zero.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, f.getPath());
            v.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName());
            // Images 0 to 2 go to bucket 7, "Camera", and image 3 to bucket 8, "Other". That gives
            // two albums, of 3 and 1 images.
            v.put(MediaStore.Images.Media.BUCKET_ID, i < 3 ? 7 : 8);
            v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, i < 3 ? "Camera" : "Other");
            v.put(MediaStore.Images.Media.SIZE, f.length());
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
            paths.add(f.getPath());
        }
    }

    /**
     * The view model posts the folders and then, 150 ms later, the album's images; LiveData keeps only the last of
     * two posts the main thread has not run yet. A phone's main thread is free then; here it runs only when the test
     * idles it, so each post waits until the main thread has delivered it.
     */
    @Before
    public void postsWaitForTheMainThread() throws Exception {
        // Resets TestSupport's shared view-model factory here and again in tearDown, so a factory
        // left by another test is not reused.
        TestSupport.forgetSharedViewModelFactory();
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void postToMainThread(Runnable runnable) {
                // The latch is counted down only after the wrapped runnable has run on the main
                // looper.
                CountDownLatch delivered = new CountDownLatch(1);
                super.postToMainThread(() -> { runnable.run(); delivered.countDown(); });
                try {
                    // Only a background caller waits. A caller on the main thread must not block,
                    // because the looper could not run the post while that thread waits, and the
                    // test would deadlock.
                    if (!isMainThread()) delivered.await();
                } catch (InterruptedException e) {
                    // Keeps the thread's interrupt flag set instead of swallowing it; the post
                    // stays queued either way.
                    Thread.currentThread().interrupt();
                }
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Setting the delegate to null puts ArchTaskExecutor back on its default executor, so
        // later tests post normally.
        ArchTaskExecutor.getInstance().setDelegate(null);
        TestSupport.forgetSharedViewModelFactory();
        media.shutdown();
        TestSupport.closeDatabase();
    }

    /**
     * imageCount together with isMaxImageCount=true sets how many photos the picker asks for. The
     * tests below show that Next warns below this count and a grid tap is refused beyond it.
     */
    private void open(int imageCount) throws Exception {
        activity = Robolectric.buildActivity(PickPhotosActivity.class, new Intent(RuntimeEnvironment.getApplication(), PickPhotosActivity.class)
                .putExtra("imageCount", imageCount).putExtra("isMaxImageCount", true)).setup().get();
        // Waits until the image fragment has an adapter that lists the three images of the first
        // album.
        await(() -> grid().getAdapter() != null && grid().getAdapter().getItemCount() == 3);
    }

    private RecyclerView grid() {
        // The image fragment's root view is the RecyclerView itself, hence the cast. It is looked
        // up on every call instead of being cached.
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.hImageFCV).getView();
    }

    private RecyclerView albums() {
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.hAlbumFCV).getView();
    }

    private void tap(RecyclerView list, int position) throws Exception {
        // A row can be clicked only once its view holder is bound; the await covers adapter
        // updates the looper has not yet delivered.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling applies the click's posted updates, such as the picked strip and the counter
        // text, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickTwoOfThreeInAnAlbumThenNextReturnsTheirPathsAsJson() throws Exception {
        open(2);
        // Two albums: Camera with three images and Other with one.
        assertEquals(2, albums().getAdapter().getItemCount());
        // Switching to album 1 shows its single image, and switching back to album 0 shows three
        // again; grid() is looked up after each switch.
        tap(albums(), 1);
        await(() -> grid().getAdapter().getItemCount() == 1);
        tap(albums(), 0);
        await(() -> grid().getAdapter().getItemCount() == 3);
        tap(grid(), 0);
        tap(grid(), 2);
        assertEquals(2, activity.pickedImageAdapter.getItemCount());
        assertEquals("Selected 2 image(s)", ((TextView) activity.findViewById(R.id.hTvSelectedImgTv)).getText().toString());
        activity.findViewById(R.id.hTvNext).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result is the Gson JSON array of the picked paths in pick order: images 0 and 2.
        assertEquals(new Gson().toJson(List.of(paths.get(0), paths.get(2))), shadowOf(activity).getResultIntent().getStringExtra("selectedImages"));
    }

    private String toastAfterNext() {
        // Clicks Next and idles so any toast is posted. It then checks that the activity is still
        // open and returns the latest toast's text.
        activity.findViewById(R.id.hTvNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void nextWithFewerPicksThanTheCountOnlyWarns() throws Exception {
        open(2);
        // With no picks the warning differs from the one shown after one pick, when the asked
        // count is 2.
        assertEquals("Please select atleast one image", toastAfterNext());
        tap(grid(), 1);
        assertEquals("Please select atleast 2 image", toastAfterNext());
    }

    @Test
    public void aPickedImageTappedInTheStripIsRemovedClearEmptiesItAndBackAsksFirst() throws Exception {
        open(3);
        tap(grid(), 0);
        tap(grid(), 1);
        // Tapping the first entry of the picked strip, hImagesRv, removes that pick, so only image
        // 1 is left in the view model's selectedPaths.
        tap(activity.findViewById(R.id.hImagesRv), 0);
        assertEquals(List.of(paths.get(1)), activity.getViewModel().selectedPaths);
        assertEquals(1, activity.pickedImageAdapter.getItemCount());

        // Clear opens a confirmation dialog; the selection is emptied only after its yes button is
        // clicked, and the counter then reads 0.
        activity.findViewById(R.id.hClearB).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.pickedImageAdapter.getItemCount());
        assertEquals("Selected 0 image(s)", ((TextView) activity.findViewById(R.id.hTvSelectedImgTv)).getText().toString());

        // Back asks first as well. "No" closes the dialog and keeps the activity; the second
        // back's "yes" finishes it with RESULT_CANCELED.
        activity.findViewById(R.id.btnback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.nobuton).performClick();
        assertFalse(ask.isShowing());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.btnback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** The Editor tile asks for one photo: the grid refuses a second. */
    @Test
    public void theGridRefusesAPickBeyondTheAskedCount() throws Exception {
        // With an asked count of 1, the second tap is refused with a toast and selectedPaths keeps
        // only image 0.
        open(1);
        tap(grid(), 0);
        tap(grid(), 1);
        assertEquals(List.of(paths.get(0)), activity.getViewModel().selectedPaths);
        assertTrue(ShadowToast.showedToast("Please Select 1 image(s)"));
    }
}
