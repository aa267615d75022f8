/*
 * Tests the single-photo gallery picker against a media store provider registered under "media",
 * with read permission granted in @Before. media creates an empty file of a given size in an album
 * folder under a per-test temporary root and inserts a matching MediaStore row. picker starts the
 * activity with an optional "from" extra, and tapImage waits for a row in the image fragment's
 * grid and clicks its thumbnail. The tests cover album grouping and the direct return for the
 * landscape caller, the size limit and the trip through the image editor for other callers, and
 * what ImageLoader lists when a file is missing or permission is denied.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotogallery;

import static com.vallerel.naturephotoeditor.photoframe.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.TestSupport;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ContentProviderController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.gallery2.AlbumAdapter;
import app.gallery2.AlbumItem;
import app.gallery2.ImageAdapter;
import app.gallery2.ImageLoader;

@RunWith(RobolectricTestRunner.class)
public class GalleryPickPhotosActivityTest {
    /**
     * Created fresh for each test and deleted afterwards, so files made by one test never appear
     * in the next.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private ContentProviderController<ContentProvider> media;

    /** Robolectric has no media provider: the phone stand-in's (stubs/phone/Phone.java) answers as a device's does. */
    @Before
    @SuppressWarnings("unchecked")
    public void mediaStore() throws Exception {
        // The provider class is loaded by name, hence the unchecked cast. Registering it under
        // "media" makes MediaStore URIs resolve to it, and closeDatabase shuts it down.
        media = Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName("Phone$MediaStoreProvider")).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void closeDatabase() {
        media.shutdown();
        TestSupport.closeDatabase();
    }

    /**
     * kib sets the file length through setLength, so the file holds no real image data. modified
     * is in seconds, and DATE_TAKEN gets the same instant in milliseconds: 2000 becomes 2,000,000.
     */
    File media(String album, String name, long kib, long modified) throws IOException {
        File folder = new File(tmp.getRoot(), album);
        folder.mkdirs();
        File file = new File(folder, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(kib * 1024);
        }
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DATA, file.getPath());
        row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        // SIZE is the real length in bytes: 4999 KiB is 5,118,976 bytes and 5001 KiB is 5,121,024.
        row.put(MediaStore.Images.Media.SIZE, file.length());
        row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
        row.put(MediaStore.Images.Media.DATE_TAKEN, modified * 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return file;
    }

    static GalleryPickPhotosActivity picker(String from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryPickPhotosActivity.class);
        // A null from leaves the extra out entirely, which is the case for callers other than the
        // landscape one.
        if (from != null) intent.putExtra("from", from);
        return Robolectric.buildActivity(GalleryPickPhotosActivity.class, intent).setup().get();
    }

    static void tapImage(GalleryPickPhotosActivity picker, int position) throws InterruptedException {
        // Waits for the image fragment's RecyclerView to exist and bind the row, because that
        // fragment may be shown only after an album tap.
        await(() -> picker.imageFragment.recyclerView != null && picker.imageFragment.recyclerView.findViewHolderForAdapterPosition(position) != null);
        RecyclerView grid = picker.imageFragment.recyclerView;
        ((ImageAdapter.ImageViewHolder) grid.findViewHolderForAdapterPosition(position)).thumbnail.performClick();
    }

    @Test
    public void albumsGroupTheMediaStoreAndATappedImageReturnsItsPath() throws Exception {
        media("Camera", "new.jpg", 10, 2000);
        File download = media("Download", "old.jpg", 10, 1000);
        GalleryPickPhotosActivity picker = picker("landscapeActivity");

        List<String> names = new ArrayList<>();
        // Each album is rendered as "name count", so the assertion checks the grouping and the
        // counts together.
        for (AlbumItem album : picker.albumFragment.albums) names.add(album.name + " " + album.images.size());
        // Expected list: a combined "All Images" album holding both files, then one album per
        // bucket name.
        assertEquals(List.of("All Images 2", "Camera 1", "Download 1"), names);

        RecyclerView albums = picker.albumFragment.recyclerView;
        // Album position 2 is Download. Tapping its thumbnail opens the image fragment, where
        // old.jpg is the only image, at position 0.
        await(() -> albums.findViewHolderForAdapterPosition(2) != null);
        ((AlbumAdapter.AlbumViewHolder) albums.findViewHolderForAdapterPosition(2)).thumbnail.performClick();
        await(() -> picker.imageFragment.isResumed());
        tapImage(picker, 0);

        // For the "landscapeActivity" caller, the tapped path comes back directly with RESULT_OK
        // and the picker finishes.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(download.getPath(), shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
    }

    @Test
    public void otherCallersPickThroughTheImageEditorAndLargeFilesAreRefused() throws Exception {
        // The two sizes fall either side of the picker's limit. The test expects the newer
        // small.jpg (2000) at position 0 and the older large.jpg (1000) at position 1.
        File small = media("Camera", "small.jpg", 4999, 2000);
        media("Camera", "large.jpg", 5001, 1000);
        GalleryPickPhotosActivity picker = picker(null);

        tapImage(picker, 1);
        assertEquals("Sorry! image size is too large to edit", ShadowToast.getTextOfLatestToast());
        // The refused image starts no activity.
        assertNull(shadowOf(picker).getNextStartedActivity());

        tapImage(picker, 0);
        ShadowActivity.IntentForResult edit = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(ImageProcessingActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The editor is started for result with request code 9990, and the answer below is
        // delivered against that request.
        assertEquals(9990, edit.requestCode);
        assertEquals(Uri.fromFile(small), edit.intent.getParcelableExtra("imageUri"));
        assertFalse(picker.isFinishing());

        File edited = tmp.newFile("edited.jpg");
        // The path of the editor's data URI becomes the picker's imagePath result, and the picker
        // finishes only after this answer.
        shadowOf(picker).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(edited)));
        assertEquals(edited.getPath(), shadowOf(picker).getResultIntent().getStringExtra("imagePath"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void onlyFilesOnDiskAreListedAndNothingWithoutTheReadPermission() throws Exception {
        File kept = media("Camera", "kept.jpg", 1, 2000);
        // gone.jpg keeps its MediaStore row, but its file is deleted, so the loader's paths list
        // only kept.jpg.
        media("Camera", "gone.jpg", 1, 1000).delete();
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication());
        assertEquals(List.of(kept.getPath()), loader.paths);

        // After read permission is denied, a newly built loader lists no images.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        assertTrue(new ImageLoader(RuntimeEnvironment.getApplication()).images.isEmpty());
    }
}
