/*
 * Runs an editing screen where picture stickers are laid over a full-size background image inside
 * mainLayout. The background comes from the horizontal backgroundList, the color dialog in
 * setBackground, or images returned to onActivityResult. New stickers arrive through that same
 * callback or through the launching intent. stickerManager holds two parallel lists, stickers and
 * items; each StickerItem records an edge length and an opacity percent, which the fade and
 * opacity seek bars restore and write back for the selected sticker. showMainLayout,
 * showBackgroundLayout and showEditLayout switch between three panels, and two flags record the
 * open panel for onBackPressed.
 */
package com.vallerel.naturephotoeditor.photoframe.picture_editor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.b.c.l;

import com.vallerel.naturephotoeditor.photoframe.R;

import app.photo.editor.main.blender.BackgroundAdapter;
import app.photo.editor.main.blender.BackgroundItem;
import app.photo.editor.main.blender.CameraOptionListener;
import app.photo.editor.main.blender.CancelExitListener;
import app.photo.editor.main.blender.ApplyClickListener;
import app.photo.editor.main.blender.SaveClickListener;
import app.photo.editor.main.blender.ConfirmExitListener;
import app.photo.editor.main.blender.GalleryOptionListener;
import app.photo.editor.main.blender.MainLayoutClickListener;
import app.photo.editor.main.blender.PhotoPreviewActivity;
import app.photo.editor.main.blender.StickerItem;
import app.photo.editor.main.blender.StickerManager;
import app.photo.editor.main.blender.StickerView;
import app.photo.editor.main.common.util.file.FileUtils;
import d.e.a.m.s.k_2;
import d.h.b.e.g.d_2;
import d.j.a.a.f_2;
import d.j.a.a.g_2;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class PictureEditorActivity extends l implements g_2, BackgroundAdapter.BackgroundListener {
    /**
     * Compresses the bitmap to JPEG at quality 60 in memory, then writes the bytes to
     * base_image.jpg at the root of external storage. Any earlier file of that name is deleted
     * first, so each call replaces the previous image. An IOException from file creation or
     * writing reaches the caller.
     */
    public static File saveBaseImage(Bitmap bitmap) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);
        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "base_image.jpg");
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes.toByteArray());
        out.close();
        return file;
    }
    public LinearLayout backgroundLayout;
    public LinearLayout editLayout, loadingLayout;
    public LinearLayout mainTabLayout;
    public SeekBar opacitySeekBar, fadeSeekBar;
    public LinearLayout nativeAdContainer;
    public RecyclerView backgroundList;
    public BackgroundAdapter backgroundAdapter;
    public ImageView backgroundImage, applyButton;
    public RelativeLayout mainLayout;
    /**
     * Built at field initialisation with this activity, so it exists before onCreate adds the
     * first sticker.
     */
    public StickerManager stickerManager = new StickerManager(this);
    public long updatedAt = 0;
    /**
     * Holds the "path" extra read in onCreate when the activity is started with fromHome set.
     */
    public String imagePath;
    /**
     * Set by showEditLayout and cleared by showMainLayout. While it or backgroundLayoutVisible is
     * true, the back key closes the panel instead of asking to leave.
     */
    public boolean editLayoutVisible = false;
    public boolean backgroundLayoutVisible = false;
    /**
     * Read only by the 5523 result branch, which loads the file behind this Uri as the background.
     */
    public Uri imageUri;
    /**
     * Makes the default branch of onActivityResult load the returned image as the background
     * instead of opening PhotoPreviewActivity. That branch resets it to false after one use.
     */
    public Boolean imageForBackground = false;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_photos_editor_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        d0(toolbar);
        Y().r("Blender");
        Y().n(true);
        Y().o(true);
        backgroundList = findViewById(R.id.recyclerView_bg);
        loadingLayout = findViewById(R.id.loadingProgressLL);
        mainTabLayout = findViewById(R.id.maintablayout);
        nativeAdContainer = findViewById(R.id.nativeAdView);
        backgroundImage = findViewById(R.id.bg_image);
        PhotoEditorApp.loadNativeAd(nativeAdContainer);
        editLayout = findViewById(R.id.mainEditLayout);
        backgroundLayout = findViewById(R.id.mainBackgroundLayout);
        applyButton = findViewById(R.id.applyBtn);
        applyButton.setOnClickListener(new ApplyClickListener(this));
        mainLayout = findViewById(R.id.mainLayout);
        opacitySeekBar = findViewById(R.id.seekbar_opacity);
        fadeSeekBar = findViewById(R.id.seekbar_fade);
        Intent getBundle = getIntent();
        // An "imageName" extra from n1 to n20 picks the matching drawable as the starting
        // background. Any other name leaves drawable null when it is passed on.
        if (getBundle.hasExtra("imageName")) {
            String bg_image = getBundle.getStringExtra("imageName");
            Drawable drawable = null;
            switch(bg_image) {
                case "n1":
                    drawable = getResources().getDrawable(R.drawable.n1);
                    break;
                case "n2":
                    drawable =  getResources().getDrawable(R.drawable.n2);
                    break;
                case "n3":
                    drawable =  getResources().getDrawable(R.drawable.n3);
                    break;
                case "n4":
                    drawable =  getResources().getDrawable(R.drawable.n4);
                    break;
                case "n5":
                    drawable =  getResources().getDrawable(R.drawable.n5);
                    break;
                case "n6":
                    drawable =  getResources().getDrawable(R.drawable.n6);
                    break;
                case "n7":
                    drawable =  getResources().getDrawable(R.drawable.n7);
                    break;
                case "n8":
                    drawable =  getResources().getDrawable(R.drawable.n8);
                    break;
                case "n9":
                    drawable =  getResources().getDrawable(R.drawable.n9);
                    break;
                case "n10":
                    drawable =  getResources().getDrawable(R.drawable.n10);
                    break;
                case "n11":
                    drawable =  getResources().getDrawable(R.drawable.n11);
                    break;
                case "n12":
                    drawable =  getResources().getDrawable(R.drawable.n12);
                    break;
                case "n13":
                    drawable =  getResources().getDrawable(R.drawable.n13);
                    break;
                case "n14":
                    drawable =  getResources().getDrawable(R.drawable.n14);
                    break;
                case "n15":
                    drawable =  getResources().getDrawable(R.drawable.n15);
                    break;
                case "n16":
                    drawable =  getResources().getDrawable(R.drawable.n16);
                    break;
                case "n17":
                    drawable =  getResources().getDrawable(R.drawable.n17);
                    break;
                case "n18":
                    drawable =  getResources().getDrawable(R.drawable.n18);
                    break;
                case "n19":
                    drawable =  getResources().getDrawable(R.drawable.n19);
                    break;
                case "n20":
                    drawable =  getResources().getDrawable(R.drawable.n20);
                    break;
            }
            // Passes the chosen drawable through the d.e.a.b_2 request chain, with the k_2.a_4
            // option, onto backgroundImage.
            d.e.a.b_2.e(this).j().B(drawable).a(d.e.a.q.f_2.s(k_2.a_4)).y(backgroundImage);
        }
        // Order matters for display: the camera, black, white and colors entries come first,
        // followed by the twenty photo backgrounds n1 to n20. The third argument is false only for
        // blender_colors.
        ArrayList<Object> objectLists = new ArrayList<>();
        objectLists.add(new BackgroundItem(R.drawable.blender_camera, "BG camera", true, R.drawable.blender_camera));
        objectLists.add(new BackgroundItem(R.drawable.black_bg, "BG 15", true, R.drawable.black_bg));
        objectLists.add(new BackgroundItem(R.drawable.white_bg, "BG 16", true, R.drawable.white_bg));
        objectLists.add(new BackgroundItem(R.drawable.blender_colors, "BG 14", false, R.drawable.blender_colors));
        objectLists.add(new BackgroundItem(R.drawable.n1, "BG 1", true, R.drawable.n1));
        objectLists.add(new BackgroundItem(R.drawable.n2, "BG 2", true, R.drawable.n2));
        objectLists.add(new BackgroundItem(R.drawable.n3, "BG 3", true, R.drawable.n3));
        objectLists.add(new BackgroundItem(R.drawable.n4, "BG 4", true, R.drawable.n4));
        objectLists.add(new BackgroundItem(R.drawable.n5, "BG 5", true, R.drawable.n5));
        objectLists.add(new BackgroundItem(R.drawable.n6, "BG 6", true, R.drawable.n6));
        objectLists.add(new BackgroundItem(R.drawable.n7, "BG 7", true, R.drawable.n7));
        objectLists.add(new BackgroundItem(R.drawable.n8, "BG 14", true, R.drawable.n8));
        objectLists.add(new BackgroundItem(R.drawable.n9, "BG 15", true, R.drawable.n9));
        objectLists.add(new BackgroundItem(R.drawable.n10, "BG 16", true, R.drawable.n10));
        objectLists.add(new BackgroundItem(R.drawable.n11, "BG 17", true, R.drawable.n11));
        objectLists.add(new BackgroundItem(R.drawable.n12, "BG 17", true, R.drawable.n12));
        objectLists.add(new BackgroundItem(R.drawable.n13, "BG 18", true, R.drawable.n13));
        objectLists.add(new BackgroundItem(R.drawable.n14, "BG 19", true, R.drawable.n14));
        objectLists.add(new BackgroundItem(R.drawable.n15, "BG 19", true, R.drawable.n15));
        objectLists.add(new BackgroundItem(R.drawable.n16, "BG 20", true, R.drawable.n16));
        objectLists.add(new BackgroundItem(R.drawable.n17, "BG 21", true, R.drawable.n17));
        objectLists.add(new BackgroundItem(R.drawable.n18, "BG 22", true, R.drawable.n18));
        objectLists.add(new BackgroundItem(R.drawable.n19, "BG 23", true, R.drawable.n19));
        objectLists.add(new BackgroundItem(R.drawable.n20, "BG 24", true, R.drawable.n20));
        // The adapter receives this activity as its listener, so choices in the list reach
        // setBackground.
        backgroundAdapter = new BackgroundAdapter(this, objectLists, null, this);
        backgroundList.setAdapter(backgroundAdapter);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        backgroundAdapter.notifyDataSetChanged();
        mainLayout.setOnClickListener(new MainLayoutClickListener(this));
        // The fade bar writes its raw progress as the sticker's edge length. It then redraws the
        // image view and stores the updated item back at selectedIndex, keeping items in step with
        // what is shown.
        fadeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // getSelectedItem is dereferenced without a check, so these callbacks expect a
                // sticker to be selected; showEditLayout only opens this panel when one is.
                StickerItem currentItem = stickerManager.getSelectedItem();
                StickerView currentSticker = currentItem.sticker;
                if (currentSticker != null) {
                    int edgeProgress = (int) progress;
                    currentItem.edgeLength = edgeProgress;
                    currentSticker.getImageView().setEdgeLength(edgeProgress);
                    currentSticker.getImageView().invalidate();
                    stickerManager.items.set(stickerManager.selectedIndex, currentItem);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The opacity bar works in percent. For example, progress 50 maps to 127.5 and truncates
        // to alpha 127. The item keeps the percent (50), not the alpha, so showEditLayout can put
        // the bar back at the same position.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                StickerItem currentItem = stickerManager.getSelectedItem();
                StickerView currentSticker = currentItem.sticker;
                if (currentSticker != null) {
                    int alphaProgress = (int) mapRange(0, 100, 0, 255, progress);
                    currentItem.opacity = progress;
                    currentSticker.getImageView().setAlpha(alphaProgress);
                    stickerManager.items.set(stickerManager.selectedIndex, currentItem);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Starts with only the main tabs visible and both panel flags false.
        showMainLayout();

        // A start from the home screen with a "path" extra places that image as the first sticker.
        // It uses the same defaults as onActivityResult: 80% opacity, which is alpha 204, and edge
        // length 20.
        if (getIntent().getBooleanExtra("fromHome", false)){
            imagePath = getIntent().getStringExtra("path");
            if (imagePath!= null) {
                StickerView sticker;
                sticker = new StickerView(this, imagePath);
                // default opacity of 80%
                float convertedAlphaVal = mapRange(0, 100, 0, 255, 80);
                sticker.setAlpha((int) convertedAlphaVal);
                sticker.getImageView().setEdgeLength(20);
                mainLayout.addView(sticker);
                // The 20 and 80 mirror the edge length and opacity just applied, so the seek bars
                // open at the sticker's real values. The sticker goes into both lists before
                // select, keeping stickers and items index-aligned.
                StickerItem item = new StickerItem(20, 80, sticker);
                stickerManager.stickers.add(sticker);
                stickerManager.items.add(item);
                stickerManager.select(sticker);
            }
        }

        // Applied after all other setup in onCreate.
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.editor_menu, menu);
        // getActionView() is dereferenced directly, so action_save must have an action view in
        // editor_menu. Its clicks go to SaveClickListener, not to onOptionsItemSelected.
        MenuItem save = menu.findItem(R.id.action_save);
        save.getActionView().setOnClickListener(new SaveClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        // The toolbar's up arrow closes the screen at once, without the confirmation that the back
        // key shows.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // When a panel is open, back only returns to the main tabs. From the main tabs it asks for
        // confirmation, and ConfirmExitListener and CancelExitListener handle the two answers.
        if (editLayoutVisible || backgroundLayoutVisible) {
            showMainLayout();
        } else {
            AlertDialog dialog = new AlertDialog.Builder(PictureEditorActivity.this)
                    .setTitle("Note")
                    .setMessage("Are you sure you want to go back?")
                    .setPositiveButton("Yes", new ConfirmExitListener(this))
                    .setNegativeButton("No", new CancelExitListener(this))
                    .create();
            dialog.show();
        }
    }

    /**
     * Resets the view to the main tabs: it hides both panels and the apply button and clears both
     * flags. Besides onCreate and onBackPressed, any other code that closes a panel is expected to
     * go through here.
     */
    public final void showMainLayout() {
        mainTabLayout.setVisibility(View.VISIBLE);
        backgroundLayout.setVisibility(View.GONE);
        editLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        editLayoutVisible = false;
        backgroundLayoutVisible = false;
    }

    @Override
    public boolean c0() {
        return true;
    }

    @Override
    public void M(int i) {
    }

    @Override
    public void P(int i, int color) {
        // Tints backgroundImage with the given color instead of loading a new image, so the last
        // loaded image stays underneath.
        backgroundImage.setColorFilter(color);
    }

    @Override
    public void setBackground(int backgroundResource, Boolean isColor) {
        // A true flag clears the tint to transparentcolor and loads the resource as the
        // background. A false flag shows the f_2 dialog instead, with the tag
        // "color-picker-dialog".
        if (isColor) {
            backgroundImage.setColorFilter(getResources().getColor(R.color.transparentcolor));
            d.e.a.b_2.e(this).l(backgroundResource).y(backgroundImage);
        } else {
            int[] presets = f_2.y0;
            f_2 colorDialog = new f_2();
            int dialogId = 2;
            int colorInit = Color.BLACK;
            int dialogType = 0;
            // The argument keys configure the dialog: id 2, dialog type 0, a starting color of
            // black, the f_2.y0 presets, alpha shown, custom colors allowed, preset mode off, and
            // shades shown.
            Bundle bundle = new Bundle();
            bundle.putInt("id", dialogId);
            bundle.putInt("dialogType", dialogType);
            bundle.putInt("color", colorInit);
            bundle.putIntArray("presets", presets);
            boolean showAlpha = true;
            bundle.putBoolean("alpha", showAlpha);
            boolean allowCustom = true;
            bundle.putBoolean("allowCustom", allowCustom);
            boolean allowPresets = false;
            bundle.putBoolean("allowPresets", allowPresets);
            bundle.putInt("dialogTitle", R.string.cpv_default_title);
            boolean showColorShades = true;
            bundle.putBoolean("showColorShades", showColorShades);
            bundle.putInt("colorShape", 1);
            bundle.putInt("presetsButtonText", R.string.cpv_presets);
            bundle.putInt("customButtonText", R.string.cpv_custom);
            bundle.putInt("selectedButtonText", R.string.cpv_select);
            colorDialog.A0(bundle);
            colorDialog.P0(T(), "color-picker-dialog");
        }
    }

    // Linearly maps s from the range [a1, a2] to the range [b1, b2].
    public static float mapRange(
            int a1,
            int a2,
            int b1,
            int b2,
            int s){
        // The cast to float makes the scale a real ratio instead of an integer quotient. For
        // example, mapRange(0, 100, 0, 255, 80) gives 0 + 80 × 2.55 = 204.0. Callers truncate the
        // result with an int cast. If a1 equals a2, the float division gives infinity or NaN
        // instead of throwing.
        return b1 + ((s - a1) * ((float) (b2 - b1)/(a2 - a1)));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Computed once so every sticker added here starts at the 80% default, which is alpha 204.
        float convertedAlphaVal = mapRange(0, 100, 0, 255, 80);
        StickerView sticker = null;
        // Results that are OK and carry data are fully handled in this block, which always
        // returns. So the RESULT_OK checks in the later switch only apply to OK results with null
        // data.
        if (resultCode == RESULT_OK && data != null){
            Boolean isCanceled = data.getBooleanExtra("isFromCropActivity", false);
            // A true "isFromCropActivity" extra takes priority over the request code. The sticker
            // path is then read from "path" instead of "imagePath".
            if (isCanceled){
                String imagePath = data.getStringExtra("path");
                sticker = new StickerView(this, imagePath);
                sticker.setAlpha((int) convertedAlphaVal);
                // set default edge length
                sticker.getImageView().setEdgeLength(20);
                mainLayout.addView(sticker);
                StickerItem item = new StickerItem(20, 80, sticker);
                stickerManager.stickers.add(sticker);
                stickerManager.items.add(item);
                stickerManager.select(sticker);
                return;
            }
            switch (requestCode) {
                // Request 324 returns a sticker path under "imagePath" and adds it with the
                // standard defaults.
                case 324:
                    String imagePath = data.getStringExtra("imagePath");
                    sticker = new StickerView(this, imagePath);
                    sticker.setAlpha((int) convertedAlphaVal);
                    sticker.getImageView().setEdgeLength(20);
                    mainLayout.addView(sticker);
                    StickerItem item = new StickerItem(20, 80, sticker);
                    stickerManager.stickers.add(sticker);
                    stickerManager.items.add(item);
                    stickerManager.select(sticker);
                    break;
                // Request 5522 returns a file path. The tint is cleared first, so the image is not
                // shown under a leftover color filter from P.
                case 5522:
                    backgroundImage.setColorFilter(getResources().getColor(R.color.transparentcolor));
                    d.e.a.b_2.e(this).m(data.getStringExtra("imagePath")).y(backgroundImage);
                    break;
                default:
                    // For any other request code, the returned content is either loaded as the
                    // background or forwarded to PhotoPreviewActivity. In the second case the
                    // whole result Intent is passed as the "path" extra, and the reply comes back
                    // under request 111.
                    if (imageForBackground) {
                        d.e.a.b_2.e(this).j()
                                .B(data.getData()).y(backgroundImage);
                        imageForBackground = false;
                    } else {
                        Intent intent = new Intent(PictureEditorActivity.this, PhotoPreviewActivity.class);
                        intent.putExtra("path", data);
                        intent.putExtra("fromHome", false);
                        PictureEditorActivity.this.startActivityForResult(intent, 111);
                    }
            }
            return;
        }
        // Reached for canceled results and for OK results without data.
        switch (requestCode) {
            case 101:
                // An OK result for 101 closes this screen too and passes RESULT_OK to the caller.
                if (resultCode == PictureEditorActivity.this.RESULT_OK) {
                    setResult(PictureEditorActivity.this.RESULT_OK);
                    finish();
                }
                break;
            case 1213:
                // Request 1213 clears the tint and sends an empty string through the request chain
                // to backgroundImage.
                backgroundImage.setColorFilter(getResources().getColor(R.color.transparentcolor));
                d.e.a.b_2.e(this).j().B("").y(backgroundImage);
                break;
            case 325:
                if (resultCode == RESULT_OK) {
                    // Request 325 comes back without data, so the sticker path is taken from
                    // pendingImagePath.
                    sticker = new StickerView(this, pendingImagePath);
                    sticker.setAlpha((int) convertedAlphaVal);
                    sticker.getImageView().setEdgeLength(20);
                    mainLayout.addView(sticker);
                    StickerItem item = new StickerItem(20, 80, sticker);
                    stickerManager.stickers.add(sticker);
                    stickerManager.items.add(item);
                    stickerManager.select(sticker);
                }
                break;
            case 5523:
                if (resultCode == RESULT_OK) {
                    backgroundImage.setColorFilter(getResources().getColor(R.color.transparentcolor));
                    // FileUtils.getPath turns imageUri into a file path before loading it as the
                    // background.
                    d.e.a.b_2.e(this).m(FileUtils.getPath(this, imageUri)).y(backgroundImage);
                }
                break;
        }
    }

    /**
     * Default is an empty string. The only reader is the 325 branch of onActivityResult.
     */
    public String pendingImagePath = "";

    @SuppressLint("UseCompatLoadingForDrawables")
    public void showBackgroundLayout(View view) {
        mainTabLayout.setVisibility(View.GONE);
        backgroundLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.VISIBLE);
        // Clears the sticker selection before the background panel opens.
        stickerManager.clearSelection();
        backgroundLayoutVisible = true;
    }

    public void showEditLayout(View view) {
        // With no selected sticker, this shows a toast and leaves the current panel as it is.
        // Otherwise it opens the edit panel and loads the item's stored edge length and opacity
        // into the seek bars. setProgress also fires their change listeners, which write the same
        // values back.
        if (stickerManager.getSelectedItem() != null) {
            mainTabLayout.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            editLayoutVisible = true;
            fadeSeekBar.setProgress(stickerManager.getSelectedItem().edgeLength);
            opacitySeekBar.setProgress(stickerManager.getSelectedItem().opacity);
        } else {
            Toast.makeText(this, "No Sticker is currently selected!", Toast.LENGTH_SHORT).show();
        }
    }

    public void showGalleryIntent(View view) {
        // Clears the sticker selection first, then shows a d_2 dialog with camera and gallery
        // buttons. Both button listeners receive the dialog, and the window background is made
        // transparent after show. requireNonNull throws if the dialog has no window.
        stickerManager.clearSelection();
        final d_2 dialog = new d_2(this, 0);
        View mView = getLayoutInflater().inflate(R.layout.main_layout_import_dialog, null);
        dialog.setContentView(mView);
        dialog.show();
        mView.findViewById(R.id.camera).setOnClickListener(new CameraOptionListener(this, dialog));
        mView.findViewById(R.id.gallery).setOnClickListener(new GalleryOptionListener(this, dialog));
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
