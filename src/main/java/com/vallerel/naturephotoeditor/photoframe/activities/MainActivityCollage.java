/*
 * Shows a four-column grid of collage or frame templates, narrowed by an optional photo-count
 * filter, and drives the flow from choosing a template to editing it. loadTemplates fills
 * mAllTemplates and derives mFilteredTemplates, the list the adapter shows and the list every
 * stored index refers to. A tap records the template's index and starts the photo picker with
 * request code 789. onActivityResult then writes the returned image paths into that template's
 * slots and opens the detail screen, then an interstitial. The filter count, frame mode and
 * selected index are saved and restored across recreation.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.media2.player.j0_2;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import app.editor.adapters.TemplateGridViewHolder;
import app.editor.adapters.TemplateGridAdapter;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivitySelectPhotoAdsFragment;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.appui.PhotoEditorActivityTemplateDetailAdsFrag;
import activities.BaseEditorActivity;
import layout.LayoutRequest;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.innermodels.PhotoEditorModelTemplateItem;
import l4.ActionItem;
import l4.ActionMenu;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.utils.TemplateLoader;
import com.vallerel.naturephotoeditor.photoframe.customphotoeditor.utils.frames.FrameTemplateLoader;

import activities.ListenerHolder;
import app.ads.AdHelper;
import app.callbacks.ViewClickListener;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import java.util.ArrayList;
import java.util.Objects;

public class MainActivityCollage extends BaseEditorActivity implements TemplateGridViewHolder.OnItemClickListener {

    public static final int DEFAULT_FLAG = 0;
    /**
     * Restored from saved state, or taken from the default_margins_fixed resource on a fresh
     * start; it is written back in onSaveInstanceState.
     */
    public boolean marginsFixed;
    public TemplateGridAdapter mTemplateAdapter;
    public ActionMenu filterMenu;

    /**
     * Zero means no filter. A positive value keeps only templates whose photoItems list has
     * exactly that many entries.
     */
    public int mFilterPhotoCount = 0;
    /**
     * Index into mFilteredTemplates, not mAllTemplates. It is saved across recreation so the
     * result from the photo picker can still find the template that was tapped.
     */
    public int mSelectedTemplateIndex = 0;
    public TextView mFilterView;

    /**
     * The adapter is built from this list, so loadTemplates clears and refills it in place rather
     * than assigning a new list.
     */
    public final ArrayList<PhotoEditorModelTemplateItem> mFilteredTemplates = new ArrayList<>();
    public final ArrayList<PhotoEditorModelTemplateItem> mAllTemplates = new ArrayList<>();
    public boolean frameImage = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_frame_count, menu);
        // The filter item uses a custom action view. Clicks on it go to the listener set below,
        // not to onOptionsItemSelected.
        View menuCounter = menu.findItem(R.id.action_filter).getActionView();
        mFilterView = menuCounter.findViewById(R.id.frameCountView);
        mFilterView.setOnClickListener(new ViewClickListener(this));
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity_collage_template);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();

        if (getIntent().getStringExtra("name") != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
        }
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // mFilterPhotoCount is restored before loadTemplates runs, so the photo-count filter
        // survives activity recreation.
        if (savedInstanceState != null) {
            marginsFixed = savedInstanceState.getBoolean("key_margins_fixed", getResources().getBoolean(R.bool.default_margins_fixed));
            frameImage = savedInstanceState.getBoolean("frameImage", false);
            mFilterPhotoCount = savedInstanceState.getInt("mImageInTemplateCount");
            mSelectedTemplateIndex = savedInstanceState.getInt("mSelectedTemplateIndex");

        } else {
            marginsFixed = getResources().getBoolean(R.bool.default_margins_fixed);
        }

        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The intent extra is read after the saved state, so the launching intent decides frame
        // mode even after recreation. When the extra is missing, it falls back to collage mode.
        frameImage = getIntent().getBooleanExtra("frameImage", false);

        if (frameImage) {
            // Must run before the adapter is created so the grid starts with the restored filter
            // already applied.
            loadTemplates(false);
        } else {
            loadTemplates(true);
        }
        mTemplateAdapter = new TemplateGridAdapter(this, mFilteredTemplates, this, false);

        recyclerView.setAdapter(mTemplateAdapter);
        filterMenu = new ActionMenu(this, 1);
        filterMenu.rootView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        filterMenu.backgroundDrawable = getResources().getDrawable(R.drawable.popup_background);
        String[] items = getResources().getStringArray(R.array.frame_count);
        // Frames offer every count, collage templates only the first four
        if (frameImage) {
            for (int i = 0; i < items.length; i++) {
                ActionItem item = new ActionItem(i, items[i]);
                filterMenu.addActionItem(item);
            }
        } else {
            // Assumes the frame_count array has at least four entries. A shorter array throws
            // here.
            for (int i = 0; i < 4; i++) {
                ActionItem item = new ActionItem(i, items[i]);
                filterMenu.addActionItem(item);
            }
        }

        filterMenu.itemClickListener = new j0_2(this);
        filterMenu.popupWindow.setOnDismissListener(filterMenu);
        filterMenu.dismissListener = ListenerHolder.INSTANCE;

        FrameLayout bannerAd = (FrameLayout) findViewById(R.id.bannerAdView);
        HnativeBannerView nativeAd = (HnativeBannerView) findViewById(R.id.nativeAdView);
        bannerAd.setVisibility(View.GONE);
        MyApplication.Companion.loadNativeBanner(nativeAd);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("key_margins_fixed", marginsFixed);
        outState.putBoolean("frameImage", frameImage);
        outState.putInt("mImageInTemplateCount", mFilterPhotoCount);
        outState.putInt("mSelectedTemplateIndex", mSelectedTemplateIndex);
    }

    @Override
    public void onItemClick(PhotoEditorModelTemplateItem template) {
        // A null template fails here with NullPointerException before any navigation.
        Objects.requireNonNull(template);
        // indexOf compares with equals and returns the first match, or -1 if the template is not
        // in the filtered list.
        mSelectedTemplateIndex = mFilteredTemplates.indexOf(template);
        Intent intent = new Intent(this, PhotoEditorActivitySelectPhotoAdsFragment.class);
        intent.putExtra("imageCount", template.photoItems.size());
        startActivityForResult(intent, 789);
    }

    public final void loadTemplates(boolean isCollage) {
        mAllTemplates.clear();
        // Collage templates come from TemplateLoader without a context; frame templates need this
        // activity.
        mAllTemplates.addAll(isCollage ? TemplateLoader.loadCollageTemplates() : FrameTemplateLoader.loadFrameTemplates(this));
        mFilteredTemplates.clear();
        // Example: with mFilterPhotoCount 3, templates with 2, 3 and 4 slots reduce to the 3-slot
        // ones. With 0, all templates are copied.
        if (mFilterPhotoCount > 0) {
            for (PhotoEditorModelTemplateItem item : mAllTemplates) {
                if (item.photoItems.size() == mFilterPhotoCount) {
                    mFilteredTemplates.add(item);
                }
            }
        } else {
            mFilteredTemplates.addAll(mAllTemplates);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 789) {
            if (resultCode == RESULT_OK) {
                try {
                    ArrayList<String> imagePaths = data.getStringArrayListExtra("selectedImages");

                    // Relies on mSelectedTemplateIndex still pointing into the same filtered list
                    // as when the template was tapped.
                    PhotoEditorModelTemplateItem selectedTemplate = mFilteredTemplates.get(mSelectedTemplateIndex);
                    // Paths are assigned to slots up to the shorter of the two lists. Example: 4
                    // slots and 2 paths fill slots 0 and 1; slots 2 and 3 keep whatever path they
                    // held before.
                    int size = Math.min(selectedTemplate.photoItems.size(), imagePaths.size());
                    for (int i = 0; i < size; i++) {
                        LayoutRequest subItem = selectedTemplate.photoItems.get(i);
                        subItem.imagePath = imagePaths.get(i);
                    }
                    Intent intent = new Intent(this, PhotoEditorActivityTemplateDetailAdsFrag.class);

                    intent.putExtra("imageInTemplateCount", selectedTemplate.photoItems.size());
                    intent.putExtra("frameImage", frameImage);
                    // The detail screen receives an index counted among templates with the same
                    // photo count. Example: filtered list [A(2), B(3), C(2)] with C selected gives
                    // realData [A, C], so the index sent is 1.
                    if (mFilterPhotoCount == 0) {
                        ArrayList<PhotoEditorModelTemplateItem> realData = new ArrayList<>();
                        for (PhotoEditorModelTemplateItem item : mFilteredTemplates) {
                            if (item.photoItems.size() == selectedTemplate.photoItems.size()) {
                                realData.add(item);
                            }
                        }
                        intent.putExtra("selectedTemplateIndex", realData.indexOf(selectedTemplate));
                    } else {
                        // With a positive filter, every filtered template already has that photo
                        // count, so the list index is the same-count index.
                        intent.putExtra("selectedTemplateIndex", mSelectedTemplateIndex);
                    }
                    ArrayList<String> realPaths = new ArrayList<>();
                    for (LayoutRequest item : selectedTemplate.photoItems) {
                        // Empty slots are sent as "" instead of null, so the extra always holds
                        // one string per slot.
                        if (item.imagePath == null) {
                            item.imagePath = "";
                        }
                        realPaths.add(item.imagePath);
                    }
                    intent.putExtra("imagePaths", realPaths);

                    startActivity(intent);
                    // This starts after the detail screen so the ad opens on top of it.
                    AdHelper.showInterstitialOrPremium(this);
                } catch (Exception e) {
                    // Any failure in the block is caught and printed, and no navigation happens.
                    // This covers a null data intent, a missing extra and an index of -1.
                    e.printStackTrace();
                }
            }
        }
    }
}
