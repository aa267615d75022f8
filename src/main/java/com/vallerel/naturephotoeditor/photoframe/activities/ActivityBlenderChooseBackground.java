/*
 * Shows a two-column grid of background pictures and opens the picture editor on the one the user
 * taps. onCreate sets up the toolbar with a tinted up arrow, hides the banner slot and loads a
 * native ad. It then attaches the adapter and touch listener to the shared items list, appends
 * twenty named entries through ItemListHelper and refreshes the adapter. The inner click callback
 * reads that same list by position, so the grid and the list must stay in step. An OK result that
 * reaches this screen is passed up to its caller, and the screen closes.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.pictureeditor.PictureEditorActivity;
import com.google.android.material.navigation.NavigationView;

import app.callbacks.ItemListHelper;
import app.folder.ImageGridAdapter;
import appdata.ImageItem;
import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;
import listeners.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class ActivityBlenderChooseBackground extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built from items in onCreate before any entry is added, so the later additions are announced
     * with notifyDataSetChanged.
     */
    public ImageGridAdapter adapter;
    /**
     * Entries of the grid, indexed by adapter position; typed as Object, and the click handler
     * acts only on entries that are ImageItem.
     */
    public List<Object> items;
    public HnativeBannerView nativeAdLayout;
    public RecyclerView recyclerView;

    /**
     * Receives taps from the RecyclerTouchListener and turns the tapped position into an entry of
     * items.
     */
    public class BackgroundClickCallback implements RecyclerTouchListener.ItemClickListener {
        public BackgroundClickCallback() {
        }

        @Override
        public void onItemClick(View view, int i) {
            // Only an ImageItem entry leads anywhere, so a tap on any other entry does nothing; i
            // is used directly as an index, so it must lie within items.
            if ((ActivityBlenderChooseBackground.this.items.get(i) instanceof ImageItem) && ActivityBlenderChooseBackground.this.items.get(i) != null) {
                ImageItem photoItem = (ImageItem) ActivityBlenderChooseBackground.this.items.get(i);
                // The editor learns which background to load only through the "imageName" extra,
                // which carries the name stored in the tapped ImageItem.
                Intent intent = new Intent(ActivityBlenderChooseBackground.this, PictureEditorActivity.class);
                intent.putExtra("imageName", photoItem.name);
                ActivityBlenderChooseBackground.this.startActivity(intent);
            }
        }

        /**
         * Long presses are ignored.
         */
        @Override
        public void onItemLongClick(View view, int i) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blender_choose_background);
        FrameLayout bannerView = findViewById(R.id.bannerAdView);
        Context context = MyApplication.appContext;
        // The banner slot stays hidden; only the native ad view loaded below is filled on this
        // screen.
        bannerView.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Choose Background");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Checked for null because the toolbar may have no navigation icon; SRC_ATOP recolours the
        // icon's pixels in toolbar_text_color and keeps its shape.
        if (toolbar.getNavigationIcon() != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            Resources resources = getResources();
            navigationIcon.setColorFilter(resources.getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        // The list must exist before the adapter and the ItemListHelper calls below use it.
        this.items = new ArrayList();
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.nativeAdLayout = (HnativeBannerView) findViewById(R.id.nativeAdView);
        MyApplication.Companion.loadNativeBanner(this.nativeAdLayout);
        this.adapter = new ImageGridAdapter(this, this.items);
        // Two columns, so twenty entries fill ten rows.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerview = this.recyclerView;
        // Taps on the grid reach BackgroundClickCallback with the tapped position.
        recyclerview.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerview, new BackgroundClickCallback()));
        // Names are appended in order from n1 to n20, and the grid shows them in the order they
        // land in items.
        ItemListHelper.addItem("n1", this.items);
        ItemListHelper.addItem("n2", this.items);
        ItemListHelper.addItem("n3", this.items);
        ItemListHelper.addItem("n4", this.items);
        ItemListHelper.addItem("n5", this.items);
        ItemListHelper.addItem("n6", this.items);
        ItemListHelper.addItem("n7", this.items);
        ItemListHelper.addItem("n8", this.items);
        ItemListHelper.addItem("n9", this.items);
        ItemListHelper.addItem("n10", this.items);
        ItemListHelper.addItem("n11", this.items);
        ItemListHelper.addItem("n12", this.items);
        ItemListHelper.addItem("n13", this.items);
        ItemListHelper.addItem("n14", this.items);
        ItemListHelper.addItem("n15", this.items);
        ItemListHelper.addItem("n16", this.items);
        ItemListHelper.addItem("n17", this.items);
        ItemListHelper.addItem("n18", this.items);
        ItemListHelper.addItem("n19", this.items);
        ItemListHelper.addItem("n20", this.items);
        // The adapter was attached while the list was still empty, so it must be told that the
        // data changed or the grid may not show the new entries.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, is passed on and this screen closes.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return false;
    }
}
