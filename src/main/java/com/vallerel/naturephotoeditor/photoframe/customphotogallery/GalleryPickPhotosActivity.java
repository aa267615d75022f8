/*
 * Photo picker: an album fragment lists albums, and an image fragment shows the chosen album's
 * images. Both report clicks back to this activity. The "from" extra decides what a pick does. A
 * landscapeActivity caller gets the path back at once. Any other pick passes a size gate that
 * depends on premium status, then goes to ImageProcessingActivity with request code 9990. When
 * that activity returns, the result either opens MainActivityViewImage with a recompressed copy
 * ("editor") or is passed back to the caller. Banner and native ads are loaded in onCreate.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotogallery;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityViewImage;
import com.vallerel.naturephotoeditor.photoframe.imagelib.photo_editor.activity.ImageProcessingActivity;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import app.ads.AdHelper;

import prefs.BillingPrefs;

import utils.FilePathResolver;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.gallery2.AlbumAdapter;
import app.gallery2.AlbumFragment;
import app.gallery2.GalleryFragment;
import app.gallery2.ImageAdapter;
import app.gallery2.ImageLoader;

public final class GalleryPickPhotosActivity extends AppCompatActivity implements AlbumAdapter.OnAlbumClickListener, View.OnClickListener, ImageAdapter.OnImageClickListener {
    public static final int STABILITY;
    /**
     * Holds the "from" extra unless the caller is landscapeActivity. Only the value "editor"
     * changes what onActivityResult does; anything else, including this empty default, sends the
     * path back to the caller.
     */
    public String sourceActivity = "";
    public AlbumFragment albumFragment;
    public GalleryFragment imageFragment;
    public FrameLayout bannerContainer;
    public boolean isLandscapeCaller;
    public BillingPrefs premiumChecker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_images_activity);
        ((TextView) findViewById(R.id.btnback)).setOnClickListener(this);
        // The loaded images go only to the album fragment. The image fragment gets its list later,
        // from onResume or onAlbumClick.
        ArrayList<GalleryImage> images = new ImageLoader(this).images;
        this.albumFragment = new AlbumFragment();
        this.imageFragment = new GalleryFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        AlbumFragment albumFragment2 = this.albumFragment;
        Intrinsics.checkNotNull(albumFragment2);
        transaction.add(R.id.malbum_fragment, albumFragment2, null);
        GalleryFragment imageFragment2 = this.imageFragment;
        Intrinsics.checkNotNull(imageFragment2);
        transaction.add(R.id.mimage_fragment, imageFragment2, null);
        transaction.commit();
        AlbumFragment albumFragment3 = this.albumFragment;
        Intrinsics.checkNotNull(albumFragment3);
        // The listeners are set after commit(). commit() only schedules the transaction, so they
        // are in place before the fragments are attached.
        albumFragment3.listener = this;
        GalleryFragment imageFragment3 = this.imageFragment;
        Intrinsics.checkNotNull(imageFragment3);
        imageFragment3.listener = this;
        AlbumFragment albumFragment4 = this.albumFragment;
        Intrinsics.checkNotNull(albumFragment4);
        albumFragment4.images = images;
        premiumChecker = new BillingPrefs(this);
        getIntent().getBooleanExtra("isFromEditorActivity", false);
        View findViewById = findViewById(R.id.bannercontainer);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.bannercontainer)");
        bannerContainer = (FrameLayout) findViewById;
        // Posting defers the banner load until the container's message queue runs it, which is
        // after onCreate returns.
        bannerContainer.post(() -> MyApplication.Companion.loadBannerAd(bannerContainer));
        HnativeBannerView nativeAdView = (HnativeBannerView) findViewById(R.id.nativeAdView);
        MyApplication.Companion companion1 = MyApplication.Companion;
        Intrinsics.checkNotNullExpressionValue(nativeAdView, "nativeAdView");
        MyApplication.Companion.loadNativeBanner(nativeAdView, null);
        Intent intent = getIntent();
        // Three outcomes: "landscapeActivity" sets the flag and returns; any other "from" value is
        // stored in sourceActivity with the flag false; no extra leaves both defaults.
        if (intent.hasExtra("from")) {
            if (Intrinsics.areEqual(intent.getStringExtra("from"), "landscapeActivity")) {
                isLandscapeCaller = true;
                return;
            }
            sourceActivity = intent.getStringExtra("from");
        }
        isLandscapeCaller = false;
    }

    @Override
    public void onImageClick(GalleryImage image) {
        Intrinsics.checkNotNullParameter(image, "image");
        if (isLandscapeCaller) {
            Intent intent = getIntent();
            intent.putExtra("imagePath", image.path);
            // The caller's own intent carries imagePath back.
            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        String filePath4 = image.path;
        File file = new File(filePath4);
        long lengthInBytes = file.length();
        // Integer division rounds down. For example, 7,340,032 bytes becomes 7168 KB. A missing
        // file has length 0, so it passes every gate.
        long kb = lengthInBytes / 1024;
        String sizeMaxex = Long.toString(kb);
        int max = Integer.parseInt(sizeMaxex);

        Intent intent4 = null;
        BillingPrefs billingPrefs = premiumChecker;
        Intrinsics.checkNotNull(billingPrefs);
        // Premium: under 10000 KB opens the editor, and larger files get a toast. Without premium:
        // under 5000 KB opens the editor, 5000 to 9999 KB asks for premium, and over 10000 KB is
        // refused. A 7168 KB file therefore opens for premium users and shows the premium toast
        // otherwise.
        if (billingPrefs.isPremium()) {
            if (max < 10000) {
                intent4 = new Intent(this, ImageProcessingActivity.class);
                File scaledImageFile = new File(image.path);
                intent4.putExtra("imageUri", Uri.fromFile(scaledImageFile));
                startActivityForResult(intent4, 9990);
                return;
            }
            Toast.makeText(this, "Sorry image size is too large", Toast.LENGTH_SHORT).show();
        } else if (max < 10000 && max > 4999) {
            Toast.makeText(this, "You need to premium to edit 5 to 10 MB Image", Toast.LENGTH_SHORT).show();
        } else {
            if (max < 5000) {
                intent4 = new Intent(this, ImageProcessingActivity.class);
                File scaledImageFile = new File(image.path);
                intent4.putExtra("imageUri", Uri.fromFile(scaledImageFile));
                startActivityForResult(intent4, 9990);
                return;
            }
            if (max > 10000) {
                Toast.makeText(this, "Sorry image size is too large", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 60 in memory, then writes it as base_image.jpg in
     * the app-private "nature_photo_frames" directory. The name is fixed, so each call replaces
     * the previous copy. A null bitmap fails checkNotNull with a NullPointerException.
     */
    public static final File saveBitmapToFile(Bitmap bitmap) throws IOException {

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Intrinsics.checkNotNull(bitmap);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
        MyApplication.Companion companion = MyApplication.Companion;
        File directory = new ContextWrapper(MyApplication.appContext).getDir("nature_photo_frames", 0);
        File file = new File(directory.getPath() + File.separator + "base_image.jpg");
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        fos.write(byteArrayOutputStream.toByteArray());
        fos.close();
        return file;
    }

    @Override
    public void onResume() {
        // Every resume, including the first, replaces the image fragment with a new one showing
        // album 0, provided albums is non-empty. Returning to this screen therefore resets the
        // grid to the first album.
        super.onResume();
        AlbumFragment albumFragment2 = this.albumFragment;
        Intrinsics.checkNotNull(albumFragment2);
        if (albumFragment2.albums.size() > 0) {
            GalleryFragment imageFragment2 = this.imageFragment = new GalleryFragment();
            AlbumFragment albumFragment3 = this.albumFragment;
            Intrinsics.checkNotNull(albumFragment3);
            imageFragment2.images = albumFragment3.albums.get(0).images;
            GalleryFragment imageFragment3 = this.imageFragment;
            Intrinsics.checkNotNull(imageFragment3);
            imageFragment3.listener = this;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            GalleryFragment imageFragment4 = this.imageFragment;
            Intrinsics.checkNotNull(imageFragment4);
            transaction.replace(R.id.mimage_fragment, imageFragment4, null);
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. Only a successful result from the ImageProcessingActivity launch (9990)
        // that carries data goes on.
        if (resultCode != -1 || requestCode != 9990 || data == null) {
            return;
        }
        // Editor flow: the returned Uri is resolved to a file path, and the file is decoded at
        // full size as ARGB_8888 and re-saved through saveBitmapToFile. The original path, file
        // name and copy path are passed to MainActivityViewImage. An undecodable file makes
        // decodeStream return null, which saveBitmapToFile rejects; the catch block prints the
        // error and this activity stays open.
        if (Intrinsics.areEqual(sourceActivity, "editor")) {
            Uri uri = data.getData();
            Intent intent2 = new Intent(this, MainActivityViewImage.class);
            File imgFile = new File(FilePathResolver.getPath(this, uri));
            try {
                final File orgImgFile = new File(imgFile.getAbsolutePath());
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                final Bitmap orgBitmap;
                try (FileInputStream input = new FileInputStream(orgImgFile)) {
                    orgBitmap = BitmapFactory.decodeStream(input, null, options);
                }
                File fileToSend = saveBitmapToFile(orgBitmap);

                intent2.putExtra("imagePath", FilePathResolver.getPath(this, uri));
                intent2.putExtra("imageName", imgFile.getName());
                intent2.putExtra("bitmapPath", fileToSend.getAbsolutePath());
                startActivity(intent2);
                finish();
                AdHelper.showInterstitialOrPremium(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other source gets the resolved path back through its own intent with RESULT_OK.
            Uri uri2 = data.getData();
            intent = getIntent();
            intent.putExtra("imagePath", FilePathResolver.getPath(this, uri2));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onAlbumClick(int oAlbum) {
        AlbumFragment albumFragment2 = this.albumFragment;
        Intrinsics.checkNotNull(albumFragment2);
        ArrayList<GalleryImage> albumImages = albumFragment2.albums.get(oAlbum).images;
        this.imageFragment = new GalleryFragment();
        GalleryFragment imageFragment2 = this.imageFragment;
        imageFragment2.images = albumImages;
        GalleryFragment imageFragment3 = this.imageFragment;
        Intrinsics.checkNotNull(imageFragment3);
        imageFragment3.listener = this;
        Log.e("\u00e1das", Intrinsics.stringPlus("onClick", Integer.valueOf(oAlbum)));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        GalleryFragment imageFragment4 = this.imageFragment;
        Intrinsics.checkNotNull(imageFragment4);
        transaction.replace(R.id.mimage_fragment, imageFragment4, null);
        transaction.commit();
    }


    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        int id = view.getId();
        if (id == R.id.btnback || id == R.id.iv_back) {
            finish();
        }
    }

    static {
        STABILITY = 0;
    }
}
