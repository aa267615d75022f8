package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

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

import c.b.c.l;
import c.y.b.k_2;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.vallerel.naturephotoeditor.photoframe.picture_editor.PictureEditorActivity;
import com.google.android.material.navigation.NavigationView;

import app.photo.frame.core.adapter.BackgroundAdapter;
import app.photo.frame.core.listener.RecyclerItemClickListener;
import app.photo.frame.core.model.PhotoItem;
import app.shared.support.helper.StickerHelper;

import dauroi.photoeditor.PhotoEditorApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows backgrounds in a two-column grid. Tapping a PhotoItem opens PictureEditorActivity with
 * that item's imageName.
 */
public class ActivityBlenderChooseBackground extends l implements NavigationView.a {

    public BackgroundAdapter adapter;
    public List<Object> items;
    public LinearLayout nativeAdLayout;
    public RecyclerView recyclerView;

    public class BackgroundClickCallback implements RecyclerItemClickListener.ItemClickCallback {
        public BackgroundClickCallback() {
        }

        @Override
        public void onItemClick(View view, int i) {
            // The list holds Object, so only PhotoItem entries react to a tap. Other entries are
            // ignored.
            if ((ActivityBlenderChooseBackground.this.items.get(i) instanceof PhotoItem) && ActivityBlenderChooseBackground.this.items.get(i) != null) {
                PhotoItem photoItem = (PhotoItem) ActivityBlenderChooseBackground.this.items.get(i);
                Intent intent = new Intent(ActivityBlenderChooseBackground.this, PictureEditorActivity.class);
                intent.putExtra("imageName", photoItem.imageName);
                ActivityBlenderChooseBackground.this.startActivity(intent);
            }
        }

        @Override
        public void onLongItemClick(View view, int i) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blender_choose_background);
        FrameLayout bannerView = findViewById(R.id.bannerAdView);
        Context context = PhotoEditorApp.appContext;
        // The banner container is always hidden. Only the native ad below is loaded.
        bannerView.setVisibility(View.GONE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Choose Background");
        X().x(toolbar);
        if (Y() != null) {
            Y().n(true);
            Y().o(true);
        }
        // The tint matches the toolbar text colour. SRC_ATOP paints only over the icon's visible
        // pixels, so its shape is kept.
        if (toolbar.getNavigationIcon() != null) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            Resources resources = getResources();
            navigationIcon.setColorFilter(resources.getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        }
        // The list must exist before the adapter and the StickerHelper calls below use it.
        this.items = new ArrayList();
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.nativeAdLayout = (LinearLayout) findViewById(R.id.nativeAdView);
        PhotoEditorApp.loadNativeAd(this.nativeAdLayout);
        this.adapter = new BackgroundAdapter(this, this.items);
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.setItemAnimator(new k_2());
        this.recyclerView.setAdapter(this.adapter);
        RecyclerView recyclerview = this.recyclerView;
        // Taps go through RecyclerItemClickListener with BackgroundClickCallback, not through the
        // adapter.
        recyclerview.I.add(new RecyclerItemClickListener(this, recyclerview, new BackgroundClickCallback()));
        // Adds n1 to n20 in this order, and the grid order follows it.
        StickerHelper.addItem("n1", this.items);
        StickerHelper.addItem("n2", this.items);
        StickerHelper.addItem("n3", this.items);
        StickerHelper.addItem("n4", this.items);
        StickerHelper.addItem("n5", this.items);
        StickerHelper.addItem("n6", this.items);
        StickerHelper.addItem("n7", this.items);
        StickerHelper.addItem("n8", this.items);
        StickerHelper.addItem("n9", this.items);
        StickerHelper.addItem("n10", this.items);
        StickerHelper.addItem("n11", this.items);
        StickerHelper.addItem("n12", this.items);
        StickerHelper.addItem("n13", this.items);
        StickerHelper.addItem("n14", this.items);
        StickerHelper.addItem("n15", this.items);
        StickerHelper.addItem("n16", this.items);
        StickerHelper.addItem("n17", this.items);
        StickerHelper.addItem("n18", this.items);
        StickerHelper.addItem("n19", this.items);
        StickerHelper.addItem("n20", this.items);
        // A single refresh after all additions, because the list was filled after setAdapter.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean c0() {
        onBackPressed();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 matches Activity.RESULT_OK. Any OK result, whatever the request code, is passed on
        // and this screen closes.
        if (resultCode == -1) {
            setResult(-1, new Intent());
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean p(MenuItem menuItem) {
        return false;
    }
}
