/*
 * Shows an album list and an image grid for picking a photo, then handles the picked result in
 * onActivityResult. onCreate loads the pictures, places both fragments, registers this activity as
 * their listener and reads the "from" extra that later chooses the result path. For the "editor"
 * caller the picked image is decoded, saved again as a JPEG copy and passed to
 * MainActivityViewImage. For other callers its file path is returned to the caller. Each time
 * albums exist, onResume rebuilds the image grid for the first album.
 */
package com.vallerel.naturephotoeditor.photoframe.custom_photo_gallery;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.activities_main_app.AdPleaseWaitActivity;
import com.vallerel.naturephotoeditor.photoframe.activities_main_app.MainActivityViewImage;

import photo.editor.app.core.editing.common.utils.FileUtils;
import photo.editor.app.core.gallery.AlbumAdapter;
import photo.editor.app.core.gallery.AlbumFragment;
import photo.editor.app.core.gallery.BannerAdRunnable;
import photo.editor.app.core.gallery.ImageAdapter;
import photo.editor.app.core.gallery.ImageFragment;
import photo.editor.app.core.gallery.PictureFetcher;

import ui.widget.loading.ProgressLoader;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class GalleryPickPhotosActivity extends AppCompatActivity implements AlbumAdapter.OnAlbumClickListener, View.OnClickListener, ImageAdapter.OnImageClickListener {
    public AlbumFragment albumFragment;
    public ImageFragment imageFragment;
    public ProgressLoader loader;
    public FrameLayout bannerContainer;

    /**
     * Stays empty unless the starting intent carries a "from" extra other than
     * "landscapeActivity"; onActivityResult compares it with "editor".
     */
    public String from = "";
    /**
     * Set true only when the "from" extra equals "landscapeActivity", and in that case from stays
     * empty.
     */
    public boolean fromLandscape = false;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pick_images_activity);
        ((TextView) findViewById(R.id.btnback)).setOnClickListener(this);
        // The fetched list is handed to the album fragment below, after both listeners are set.
        ArrayList<GalleryImage> fetchPictures = (new PictureFetcher(this)).pictures;
        this.albumFragment = new AlbumFragment();
        this.imageFragment = new ImageFragment();
        c.p.b.a transaction = new c.p.b.a(getSupportFragmentManager());
        transaction.e(R.id.malbum_fragment, this.albumFragment, null, 1);
        transaction.e(R.id.mimage_fragment, this.imageFragment, null, 1);
        transaction.c();
        // Both fragments report clicks back to this activity through these listener fields.
        this.albumFragment.listener = this;
        this.imageFragment.listener = this;
        this.albumFragment.images = fetchPictures;
        this.loader = new ProgressLoader(this);
        getIntent().getBooleanExtra("isFromEditorActivity", false);
        bannerContainer = (FrameLayout) findViewById(R.id.bannercontainer);
        // Posting to the container defers the banner work to a later pass of the UI thread instead
        // of running it inside onCreate.
        bannerContainer.post(new BannerAdRunnable(GalleryPickPhotosActivity.this));

        LinearLayout nativeAdLayout = findViewById(R.id.nativeAdView);
        PhotoEditorApp.loadNativeAd(nativeAdLayout);

        Intent myIntent = getIntent();
        if (myIntent.hasExtra("from")) {
            // Objects.equals avoids a null check on the extra's value.
            if (Objects.equals(myIntent.getStringExtra("from"), "landscapeActivity")) {
                fromLandscape = true;
            } else {
                from = myIntent.getStringExtra("from");
            }
        } else {
            fromLandscape = false;
        }
    }

    public void onResume() {
        super.onResume();
        // When at least one album exists, a fresh ImageFragment is built on every resume for
        // albums.get(0). With albums "Camera" and "Downloads", the grid always returns to
        // "Camera", whatever was shown before.
        if (this.albumFragment.albums.size() > 0) {
            this.imageFragment = new ImageFragment();
            String folderName = this.albumFragment.albums.get(0).folder;
            ImageFragment newFragment = this.imageFragment;
            newFragment.folder = folderName;
            newFragment.listener = this;
            c.p.b.a transaction = new c.p.b.a(getSupportFragmentManager());
            transaction.f(R.id.mimage_fragment, this.imageFragment, null);
            transaction.c();
        }
    }

    /**
     * Compresses the bitmap at JPEG quality 60 in memory, then writes the bytes to base_image.jpg
     * at the external storage root. Any existing file there is deleted first, so each call
     * overwrites the previous copy and returns the same path.
     */
    public static File saveBitmapAsJpeg(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "base_image.jpg");
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        fileOutputStream.write(byteArrayOutputStream.toByteArray());
        fileOutputStream.close();
        return file;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // -1 is Activity.RESULT_OK; only results for request code 9990 that carry an intent are
        // handled, and everything else is ignored.
        if (resultCode == -1 && requestCode == 9990 && intent != null) {
            if (from.equals("editor")) {
                Uri data = intent.getData();
                Intent intent2 = new Intent(GalleryPickPhotosActivity.this, MainActivityViewImage.class);
                // The returned Uri is turned into a path through FileUtils.getPath and opened as a
                // plain file.
                File file = new File(FileUtils.getPath(GalleryPickPhotosActivity.this, data));
                try {
                    File file2 = new File(file.getAbsolutePath());
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // ARGB_8888 keeps full colour depth in the decoded bitmap before the lossy
                    // JPEG save.
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    File savedJpeg;
                    // try-with-resources closes the input stream even if decoding or saving
                    // throws.
                    try (FileInputStream inputStream = new FileInputStream(file2)) {
                        savedJpeg = saveBitmapAsJpeg(BitmapFactory.decodeStream(inputStream, null, options));
                    }
                    intent2.putExtra("imagePath", FileUtils.getPath(GalleryPickPhotosActivity.this, data));
                    intent2.putExtra("imageName", file.getName());
                    intent2.putExtra("bitmapPath", savedJpeg.getAbsolutePath());
                    // The viewer is started before this activity finishes. The ad-wait screen is
                    // launched after that, and only when PhotoEditorApp reports an ad ready.
                    startActivity(intent2);
                    finish();
                    if (PhotoEditorApp.isAdReady()) {
                        startActivity(new Intent(GalleryPickPhotosActivity.this, AdPleaseWaitActivity.class));
                    }
                } catch (Exception e) {
                    // An exception thrown before startActivity is printed, and the picker stays
                    // open without launching the viewer.
                    e.printStackTrace();
                }
            } else {
                Uri originalUri = intent.getData();

                // Reuses the intent that started this activity as the result, so its original
                // extras go back to the caller along with imagePath.
                Intent returnIntent = getIntent();
                returnIntent.putExtra("imagePath", FileUtils.getPath(this, originalUri));
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        // Either back control closes the picker without setting a result.
        if (id == R.id.btnback || id == R.id.iv_back) {
            finish();
        }
    }
}
