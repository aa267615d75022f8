/*
 * Lets the user choose images from a background or sticker package and returns the chosen paths to
 * the calling activity. onCreate reads the packageType extra, sets the selection limit from it,
 * loads a PackageDetailFragment for that package, and shows a horizontal strip of the chosen
 * images. Picks arrive through onImageSelected and removals through onRemove. Both edit the shared
 * selectedImages list, then refresh the adapter and the count label. The done action puts the list
 * in the result, logs one analytics event per image and finishes.
 */
package com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import app.ui.AlbumImageFragment;
import app.ui.PackageDetailFragment;

import app.editor.adapters.SelectedPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import androidx.appcompat.app.ActionBar;
import com.google.firebase.analytics.FirebaseAnalytics;
import activities.BaseEditorActivity;

public final class PhotoEditorActivityAdsFragmentDown extends BaseEditorActivity implements SelectedPhotoAdapter.OnPhotoRemovedListener, AlbumImageFragment.OnImageSelectedListener {
    /**
     * Selection limit: onImageSelected refuses new picks once the list size equals it, and the
     * done action in background mode needs at least this many.
     */
    public int imageCount;
    public SelectedPhotoAdapter adapter;
    public RecyclerView selectedImageRecyclerView;
    public TextView imageCountView;
    /**
     * Backs both the adapter strip and the result intent, so adapter refreshes must follow every
     * change to it.
     */
    public final ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * When true, the done action accepts any count, including zero.
     */
    public boolean maxImageCountMode;
    /**
     * Count label prefix; the current size is appended in parentheses, e.g. "(3)".
     */
    public String selectionPrompt;
    public String imageRequiredMessage;
    public String packageType;

    @Override
    public void onBackPressed() {
        ActivityExitHelper.onExit();
        finish();
    }

    /**
     * onCreate overwrites this default with the intent extra, which is null when the extra is
     * absent.
     */
    public PhotoEditorActivityAdsFragmentDown() {
        this.packageType = "background";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // 0 and 1 are the platform's landscape and portrait request values, so portrait is used
        // unless mode is exactly "landscape".
        this.setRequestedOrientation(intent.hasExtra("mode") && "landscape".equals(intent.getStringExtra("mode")) ? 0 : 1);
        this.setContentView(R.layout.main_choose_pic_activity);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.app_name);
        }

        this.imageCount = this.getIntent().getIntExtra("imageCount", 0);
        this.maxImageCountMode = this.getIntent().getBooleanExtra("isMaxImageCount", false);
        this.packageType = this.getIntent().getStringExtra("packageType");
        // The package type decides the selection limits, overriding the intent extras
        if ("background".equals(this.packageType)) {
            this.imageCount = 1;
            this.maxImageCountMode = false;
        } else {
            this.imageCount = 20;
            this.maxImageCountMode = true;
        }

        HnativeBannerView adsBanner = (HnativeBannerView)this.findViewById(R.id.adsLayout);
        // 1 is the portrait configuration value; in landscape the banner keeps its layout
        // visibility and no ad is loaded.
        if (this.getResources().getConfiguration().orientation == 1) {
            adsBanner.setVisibility(View.VISIBLE);
            MyApplication.Companion.loadNativeBanner(adsBanner);
        }

        View view = this.findViewById(R.id.selectedImageRecyclerView);
        this.selectedImageRecyclerView = (RecyclerView)view;
        view = this.findViewById(R.id.imageCountView);
        this.imageCountView = (TextView)view;
        if (!this.maxImageCountMode) {
            String message = this.getString(R.string.please_select_photo);
            // The prompt is formatted with imageCount as its single argument, so in background
            // mode it carries 1.
            message = String.format(message, Arrays.copyOf(new Object[]{imageCount}, 1));
            this.selectionPrompt = message;
        } else {
            this.selectionPrompt = this.getString(R.string.please_select_photo_without_counting);
        }

        TextView imageCountView = this.imageCountView;
        // Starts at (0) because the list is empty on creation.
        imageCountView.setText(this.selectionPrompt + "(0)");
        String imageRequiredMes = this.getString(R.string.you_need_photo);
        imageRequiredMes = String.format(imageRequiredMes, Arrays.copyOf(new Object[]{imageCount}, 1));
        this.imageRequiredMessage = imageRequiredMes;
        RecyclerView recyclerView = this.selectedImageRecyclerView;
        recyclerView.setHasFixedSize(true);
        recyclerView = this.selectedImageRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SelectedPhotoAdapter photoAdapter = this.adapter = new SelectedPhotoAdapter(selectedImages, this);
        // Only sticker packages make the adapter fit images inside their cells; a null type gets
        // false.
        if ("sticker".equals(this.packageType)) {
            photoAdapter.fitInside = true;
        } else {
            photoAdapter.fitInside = false;
        }

        photoAdapter.notifyDataSetChanged();
        recyclerView = this.selectedImageRecyclerView;
        recyclerView.setAdapter(this.adapter);
        Bundle bundle;
        Fragment fragment;
        // Both branches differ only in title and fragment arguments; both add the transaction to a
        // back stack named "Sticker", but onBackPressed finishes the activity without popping it.
        if ("background".equals(this.packageType)) {
            this.setTitle(R.string.background);
            bundle = new Bundle();
            bundle.putLong("packageId", -100);
            bundle.putString("packageName", "Backgrounds");
            bundle.putString("packageType", "Backgrounds");
            bundle.putString("packageFolder", null);
            fragment = new PackageDetailFragment();
            fragment.setArguments(bundle);
            this.getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Sticker").commit();
        } else {
            this.setTitle(R.string.sticker);
            bundle = new Bundle();
            bundle.putLong("packageId", -99);
            bundle.putString("packageName", "Sticker");
            bundle.putString("packageType", "sticker");
            bundle.putString("packageFolder", null);
            fragment = new PackageDetailFragment();
            fragment.setArguments(bundle);
            this.getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("Sticker").commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       String PLEASE_SELECT_PHOTO;
        if (item.getItemId() == R.id.action_done) {
            // Background mode (limit 1, no max mode) needs one pick. Sticker mode always passes,
            // even with nothing chosen.
            if (selectedImages.size() >= this.imageCount || this.maxImageCountMode) {
                Intent intent = new Intent();
                intent.putExtra("selectedImages", this.selectedImages);
                // The list is put in the result even when empty.
                this.setResult(RESULT_OK, intent);
                if (this.selectedImages != null && this.selectedImages.size() > 0) {
                    Iterator<String> iterator = this.selectedImages.iterator();

                    // Report each selected image as a select_content analytics event
                    while (iterator.hasNext()) {
                        String imagePath = iterator.next();
                        if (this.packageType != null  && imagePath != null ) {
                            if (this.packageType.length() > 0 && imagePath.length() > 0) {
                                // Builds content_type as type/parentFolder_fileName. For example,
                                // packageType "sticker" and path "/a/b/leaf.png" give
                                // "sticker/b_leaf.png"; a bare "leaf.png" with no parent gives
                                // "sticker/_leaf.png".
                                String packageName = this.packageType + "/";
                                File imageFile = new File(imagePath);
                                if (imageFile.getParentFile() != null) {
                                    packageName = packageName + imageFile.getParentFile().getName();
                                }

                                String contentType = packageName + "_" + imageFile.getName();
                                Bundle bundle = new Bundle();
                                bundle.putString("content_type", contentType);
                                // The full path is sent as both the item id and the item name.
                                bundle.putString("item_id", imagePath);
                                bundle.putString("item_name", imagePath);
                                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
                            }
                        }
                    }
                }

                this.finish();
            } else {
                // Shown when background mode has fewer than one image; it repeats the selection
                // prompt.
                PLEASE_SELECT_PHOTO = this.selectionPrompt;
                Toast.makeText(this, PLEASE_SELECT_PHOTO, Toast.LENGTH_SHORT).show();
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onImageSelected(String image) {
        // Checked before the duplicate test, so re-picking an image already in a full list is also
        // refused. With limit 1 and one image held, any second pick shows the message.
        if (selectedImages.size() == this.imageCount) {
            Toast.makeText(this, this.imageRequiredMessage, Toast.LENGTH_SHORT).show();
        } else {
            // Removing then adding keeps each path once and moves a repeated pick to the end of
            // the strip.
            this.selectedImages.remove(image);
            this.selectedImages.add(image);
            SelectedPhotoAdapter photoAdapter = this.adapter;
            photoAdapter.notifyDataSetChanged();
            TextView countView = this.imageCountView;
            countView.setText(this.selectionPrompt + "(" + this.selectedImages.size() + ")");
        }
    }

    @Override
    public void onRemove(String image) {
        // Removes only the first matching path; since onImageSelected keeps paths unique, that is
        // the only copy.
        this.selectedImages.remove(image);
        SelectedPhotoAdapter photoAdapter = this.adapter;
        photoAdapter.notifyDataSetChanged();
        TextView countView = this.imageCountView;
        countView.setText(this.selectionPrompt + "(" + this.selectedImages.size() + ")");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }
}
