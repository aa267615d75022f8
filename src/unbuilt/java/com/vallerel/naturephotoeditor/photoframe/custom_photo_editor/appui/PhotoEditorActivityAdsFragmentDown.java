/*
 * Lets the user pick images from a background or sticker package shown in a PackageFragment, and
 * returns the chosen paths as the "selectedImages" extra. The "packageType" extra sets the limits:
 * "background" allows exactly one image, and anything else is treated as stickers with an
 * uncounted selection capped at 20. The fragment reports picks through onImageSelected and
 * onImageDeselected, which update selectedImages, the horizontal strip adapter and the count
 * label. Done checks the required count, sets the result, and passes one "select_content" bundle
 * per selected path before finishing.
 */
package com.vallerel.naturephotoeditor.photoframe.custom_photo_editor.appui;

import android.app.Fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.R;

import photo.editor.core.module.ui.activity.BaseEditorActivity;
import photo.editor.core.module.ui.activity.gallery.ImageListFragment;
import photo.editor.core.module.ui.activity.gallery.PackageFragment;
import photo.editor.core.module.ui.adapter.SelectedImageAdapter;

import dauroi.photoeditor.PhotoEditorApp;

import java.io.File;
import java.util.ArrayList;

public class PhotoEditorActivityAdsFragmentDown extends BaseEditorActivity implements SelectedImageAdapter.Callback, ImageListFragment.Listener {
    public String packageType = "background";
    /**
     * Ordered list of chosen paths. It is shared with SelectedImageAdapter, so every change is
     * followed by notifyDataSetChanged.
     */
    public final ArrayList<String> selectedImages = new ArrayList<String>();
    public RecyclerView selectedImagesView;
    public SelectedImageAdapter adapter;
    public TextView imageCountView;
    /**
     * Prompt text that the count label shows with "(n)" appended, and that the Done toast shows
     * when too few images are picked.
     */
    public String selectionPrompt;
    public String limitMessage;
    public int maxCount = 0;
    public boolean unlimitedCount = false;

    @Override
    public void onBackPressed() {
        imageHolder.clear();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent.hasExtra("mode")) {
            String mode = intent.getStringExtra("mode");
            if (mode.equals("landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.main_choose_pic_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        d0(toolbar);

        c.b.c.a actionBar = Y();
        if (actionBar != null) {
            actionBar.n(true);
            actionBar.q(R.string.app_name);
        }

        maxCount = getIntent().getIntExtra("imageCount", 0);
        unlimitedCount = getIntent().getBooleanExtra("isMaxImageCount", false);

        packageType = getIntent().getStringExtra("packageType");
        // A null or unknown packageType falls into the sticker branch, with a limit of 20 and no
        // required count.
        if ("background".equals(packageType)) {
            maxCount = 1;
            unlimitedCount = false;
        } else {
            maxCount = 20;
            unlimitedCount = true;
        }

        LinearLayout nativeAdView = (LinearLayout) findViewById(R.id.adsLayout);
        int currentOrientation = getResources().getConfiguration().orientation;
        // The ad container is filled only when the current configuration is portrait, checked
        // after the orientation request above.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            PhotoEditorApp
                    .c(nativeAdView);
        }
        selectedImagesView = (RecyclerView) findViewById(R.id.selectedImageRecyclerView);
        imageCountView = (TextView) findViewById(R.id.imageCountView);
        // With a counted limit, maxCount is formatted into please_select_photo. For example, a
        // background picker shows the one-photo prompt followed by "(0)".
        selectionPrompt = (!unlimitedCount) ? String.format(getString(R.string.please_select_photo), maxCount) : getString(R.string.please_select_photo_without_counting);
        imageCountView.setText(selectionPrompt + "(0)");
        limitMessage = String.format(getString(R.string.you_need_photo), maxCount);

        selectedImagesView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedImagesView.setLayoutManager(linearLayoutManager);
        adapter = new SelectedImageAdapter(selectedImages, this);
        // The strip adapter is told it shows stickers only when packageType is exactly "sticker".
        adapter.isSticker = "sticker".equals(packageType);
        adapter.notifyDataSetChanged();
        selectedImagesView.setAdapter(adapter);

        Fragment fragment = null;
        Bundle args = null;
        if ("background".equals(packageType)) {
            setTitle(R.string.background);
            args = new Bundle();
            // The negative package ids -100 and -99, and the package names, are passed unchanged
            // to PackageFragment as its arguments.
            args.putLong("packageId", -100);
            args.putString("packageName", "Backgrounds");
            args.putString("packageType", "Backgrounds");
            args.putString("packageFolder", null);
            fragment = new PackageFragment();
        } else {
            setTitle(R.string.sticker);
            args = new Bundle();
            args.putLong("packageId", -99);
            args.putString("packageName", "Sticker");
            args.putString("packageType", "sticker");
            args.putString("packageFolder", null);
            fragment = new PackageFragment();
        }
        fragment.setArguments(args);

        android.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Adding to the back stack has no effect on the back key here, because onBackPressed
        // finishes the activity directly.
        transaction.replace(R.id.frame_container, fragment).addToBackStack("Sticker").commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_done) {
            // Only counted selections are checked. For a background (max 1) with nothing picked,
            // the prompt is shown and the screen stays open. A sticker selection is accepted even
            // when empty.
            if (selectedImages.size() < maxCount && !unlimitedCount) {
                Toast.makeText(this, selectionPrompt, Toast.LENGTH_SHORT).show();
            } else {
                Intent data = new Intent();
                data.putExtra("selectedImages", selectedImages);

                setResult(RESULT_OK, data);
                if (selectedImages != null && selectedImages.size() > 0) {
                    for (String source : selectedImages) {
                        if (packageType != null && source != null && packageType.length() > 0
                                && source.length() > 0) {
                            String contentType = "";
                            contentType = packageType + "/";
                            File file = new File(source);
                            if (file.getParentFile() != null) {
                                contentType += file.getParentFile().getName();
                            }
                            contentType += "_" + file.getName();
                            Bundle params = new Bundle();
                            params.putString("content_type", contentType);
                            params.putString("item_id", source);
                            params.putString("item_name", source);
                            // Each selected path produces one call, with the path as both item_id
                            // and item_name.
                            analytics.b.e(null, "select_content", params, false, true, null);
                        }
                    }
                }
                finish();
            }

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onImageSelected(String path) {
        // The cap is checked before the duplicate removal. So at the limit, even re-picking an
        // already selected path shows limitMessage. A background picker must deselect its image
        // before choosing another.
        if (selectedImages.size() == maxCount) {
            Toast.makeText(this, limitMessage, Toast.LENGTH_SHORT).show();
        } else {
            // Removing first keeps paths unique and moves a re-picked path to the end of the
            // strip.
            selectedImages.remove(path);
            selectedImages.add(path);
            adapter.notifyDataSetChanged();
            imageCountView.setText(selectionPrompt + "(" + selectedImages.size() + ")");
        }
    }

    @Override
    public void onImageDeselected(String path) {
        // Removing a path that is not in the list changes nothing, but the label is still
        // refreshed.
        selectedImages.remove(path);
        adapter.notifyDataSetChanged();
        imageCountView.setText(selectionPrompt + "(" + selectedImages.size() + ")");
    }

    @Override
    public void onPickerCancelled() {

    }

    @Override
    public void onPickerDismissed() {

    }
}
