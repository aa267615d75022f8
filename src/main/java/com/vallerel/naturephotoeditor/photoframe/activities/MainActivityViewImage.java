/*
 * Shows an image file, whose path comes from the launching intent's "imagePath" extra, in a
 * zoomable view, together with two ad slots and share and delete controls. onCreate binds every
 * view to a field, builds the share text, loads the image and attaches click listeners. Those
 * fields are then read by onOptionsItemSelected and onBackPressed, so onCreate must run before
 * either. The isFullScreen flag links the two handlers. The full-screen menu item hides everything
 * except the image and sets the flag. The next back press, or tap on the up arrow, restores the
 * normal layout instead of leaving the screen.
 */
package com.vallerel.naturephotoeditor.photoframe.activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.google.android.material.appbar.AppBarLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;
import com.jsibbold.zoomage.ZoomageView;

import adtypes.BannerPosition;

import app.callbacks.MultiActionClickListener;
import callbacks.ShareOptionListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Objects;

/**
 * All fields are public and mutable. Most are assigned once in onCreate, and the menu and back
 * handlers only ever read them afterwards.
 */
public final class MainActivityViewImage extends AppCompatActivity {
    /**
     * Index passed to the listener on whatsappButton. It is the same value as the literal 0 and
     * sits at the start of the 0 to 5 sequence given to the share listeners.
     */
    public static final int DEFAULT_INDEX = 0;
    public ConstraintLayout selectedAppLayout;
    public ZoomageView imageZoomView;
    public Uri imageUri;
    public String imagePath;
    /**
     * True between choosing the full-screen menu item and the next back press. onBackPressed uses
     * it to decide between restoring the layout and leaving the activity.
     */
    public boolean isFullScreen;
    public LinearLayout shareButton, whatsappButton, facebookButton, twitterButton, instagramButton;
    public HnativeBannerView nativeAdView;
    public FrameLayout bannerAdView;
    public LinearLayout shareLayout;
    public LinearLayout deleteLayout;
    public LinearLayout shareOptionLayout;
    public AppBarLayout appBarLayout;
    /**
     * Stays empty until onCreate replaces it with the app-name line and the store listing address.
     */
    public String shareText = "";

    @Override
    public void onCreate(Bundle bundle) {
        Bundle bundle2 = bundle;
        super.onCreate(bundle2);
        setContentView((int) R.layout.view_image_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        View findViewById = findViewById(R.id.lldelete);
        // checkNotNullExpressionValue throws at once if the layout has no view with this id, so a
        // missing id fails here rather than at a later click.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.lldelete)");
        this.deleteLayout = (LinearLayout) findViewById;
        View findViewById2 = findViewById(R.id.llshare);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.llshare)");
        this.shareOptionLayout = (LinearLayout) findViewById2;
        new Handler();
        getIntent().getBooleanExtra("frommycreation", false);
        Intent intent = getIntent();
        this.imagePath = intent.getStringExtra("imagePath");
        intent.getStringExtra("imageName");
        StringBuilder sb = new StringBuilder();
        sb.append("\n            Edit image using ");
        sb.append(getResources().getString(R.string.app_name));
        sb.append("\n            \n            ");
        // For an app name X, the builder holds a blank first line, an indented "Edit image using
        // X", and two whitespace-only lines. trimIndent drops the blank first and last lines and
        // the shared 12-space indent, which leaves "Edit image using X\n".
        this.shareText = StringsKt.trimIndent(sb.toString());
        // Because of the trailing newline kept by trimIndent, the store address built from this
        // package name starts on its own line.
        this.shareText += "http://play.google.com/store/apps/details?id=" + getPackageName();
        // imagePath is required: if the extra is absent, new File(null) throws a
        // NullPointerException and the activity fails to start. This same File is later passed to
        // the delete listener.
        File file = new File(this.imagePath);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar);
        // The title is only the last path segment, so "a/b/photo.jpg" shows as "photo.jpg".
        actionBar.setTitle((CharSequence) file.getName());
        ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setDisplayShowHomeEnabled(true);
        Drawable navigationIcon = toolbar.getNavigationIcon();
        Objects.requireNonNull(navigationIcon);
        // This runs after home-as-up is enabled, so the toolbar has a navigation icon to tint.
        // Without one, requireNonNull would throw.
        navigationIcon.setColorFilter(getResources().getColor(R.color.toolbar_text_color), PorterDuff.Mode.SRC_ATOP);
        // The selectedApp, appBarLayout and shareLayout lookups are not null-checked here. Their
        // checkNotNull calls happen later, in the full-screen and back handlers, so a missing id
        // only fails when those run.
        this.selectedAppLayout = (ConstraintLayout) findViewById(R.id.selectedApp);
        View findViewById3 = findViewById(R.id.zoomageView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.zoomageView)");
        this.imageZoomView = (ZoomageView) findViewById3;
        this.appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        this.shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
        View findViewById4 = findViewById(R.id.whatsapp);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.whatsapp)");
        this.whatsappButton = (LinearLayout) findViewById4;
        View findViewById5 = findViewById(R.id.facebook);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(R.id.facebook)");
        this.facebookButton = (LinearLayout) findViewById5;
        View findViewById6 = findViewById(R.id.twitter);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(R.id.twitter)");
        this.twitterButton = (LinearLayout) findViewById6;
        View findViewById7 = findViewById(R.id.instagram);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(R.id.instagram)");
        this.instagramButton = (LinearLayout) findViewById7;
        View findViewById8 = findViewById(R.id.share);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(R.id.share)");
        this.shareButton = (LinearLayout) findViewById8;
        View findViewById9 = findViewById(R.id.nativeAdView);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(R.id.nativeAdView)");
        HnativeBannerView hnativeBannerView = (HnativeBannerView) findViewById9;
        this.nativeAdView = hnativeBannerView;
        MyApplication.Companion companion = MyApplication.Companion;
        // The second argument takes its default.
        companion.loadNativeBanner(hnativeBannerView);
        View findViewById10 = findViewById(R.id.bannerAdView);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(R.id.bannerAdView)");
        FrameLayout frameLayout = (FrameLayout) findViewById10;
        this.bannerAdView = frameLayout;
        // The banner slot is filled with the H_MOP_UP position, unlike the native banner above,
        // which takes only a view.
        companion.loadBannerAdWithType(frameLayout, BannerPosition.H_MOP_UP);
        // The Uri is kept in a field so that entering and leaving full screen can set the same
        // image again without rebuilding it from the path.
        this.imageUri = Uri.fromFile(new File(this.imagePath));
        ZoomageView zoomageView = this.imageZoomView;
        // The field was assigned a non-null value a few lines up, so this branch cannot be taken.
        // throwUninitializedPropertyAccessException always throws, and the throw after it only
        // ends the branch for the Java compiler.
        if (zoomageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("igZoomable");
            throw null;
        }
        zoomageView.setImageURI(this.imageUri);
        // A VM policy built with no detections replaces any earlier policy for the whole process,
        // not just this activity. It is installed before the listeners below are attached.
        StrictMode.VmPolicy build = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(build);
        LinearLayout linearLayout = this.whatsappButton;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnWhatsapp");
            throw null;
        }
        // Each button gets its own listener instance holding this activity and a distinct index.
        // The buttons are whatsappButton 0, twitterButton 1, facebookButton 2, instagramButton 3,
        // shareButton 4 and shareOptionLayout 5. Changing or reusing an index changes what that
        // listener is constructed with.
        linearLayout.setOnClickListener(new ShareOptionListener(this, DEFAULT_INDEX));
        LinearLayout linearLayout2 = this.twitterButton;
        if (linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnTwitter");
            throw null;
        }
        linearLayout2.setOnClickListener(new ShareOptionListener(this, 1));
        LinearLayout linearLayout3 = this.facebookButton;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnFacebook");
            throw null;
        }
        linearLayout3.setOnClickListener(new ShareOptionListener(this, 2));
        LinearLayout linearLayout4 = this.instagramButton;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnInstagram");
            throw null;
        }
        linearLayout4.setOnClickListener(new ShareOptionListener(this, 3));
        LinearLayout linearLayout5 = this.shareButton;
        if (linearLayout5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnShare");
            throw null;
        }
        linearLayout5.setOnClickListener(new ShareOptionListener(this, 4));
        LinearLayout linearLayout6 = this.shareOptionLayout;
        if (linearLayout6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llshare");
            throw null;
        }
        linearLayout6.setOnClickListener(new ShareOptionListener(this, 5));
        LinearLayout linearLayout7 = this.deleteLayout;
        if (linearLayout7 != null) {
            // The delete control's listener receives the File built from imagePath, the same one
            // whose name is shown as the title.
            linearLayout7.setOnClickListener(new MultiActionClickListener(this, file));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("lldelete");
            throw null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Menu menu2 = menu;
        Intrinsics.checkNotNullParameter(menu2, "menu");
        MenuInflater menuInflater = getMenuInflater();
        Intrinsics.checkNotNullExpressionValue(menuInflater, "menuInflater");
        // Returning true makes the inflated preview_menu items show in the toolbar.
        menuInflater.inflate(R.menu.preview_menu, menu2);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        MenuItem menuItem2 = menuItem;
        Intrinsics.checkNotNullParameter(menuItem2, "item");
        // The handler checks the item id against three cases. It returns true for every item,
        // including unrecognised ones, so no click is ever passed on as unhandled.
        if (menuItem.getItemId() == R.id.iv_home) {
            // finish() removes this screen from the back stack, so pressing back on the home
            // screen does not return here.
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (menuItem.getItemId() == R.id.iv_full_screen) {
            // Entering full screen switches the background to the blackColor resource and hides
            // both ad views, the app bar, shareLayout, the delete control and the share-option
            // control. onBackPressed undoes each of these steps.
            ConstraintLayout constraintLayout = this.selectedAppLayout;
            // checkNotNull throws here if the selectedApp id was missing from the layout, since
            // onCreate never checked that lookup.
            Intrinsics.checkNotNull(constraintLayout);
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            this.isFullScreen = true;
            HnativeBannerView hnativeBannerView = this.nativeAdView;
            if (hnativeBannerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nativeAdView");
                throw null;
            }
            hnativeBannerView.setVisibility(View.GONE);
            FrameLayout frameLayout = this.bannerAdView;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bannerAdView");
                throw null;
            }
            frameLayout.setVisibility(View.GONE);
            AppBarLayout appBarLayout2 = this.appBarLayout;
            Intrinsics.checkNotNull(appBarLayout2);
            appBarLayout2.setVisibility(View.GONE);
            LinearLayout linearLayout = this.shareLayout;
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.GONE);
            LinearLayout linearLayout2 = this.deleteLayout;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lldelete");
                throw null;
            }
            linearLayout2.setVisibility(View.GONE);
            LinearLayout linearLayout3 = this.shareOptionLayout;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llshare");
                throw null;
            }
            linearLayout3.setVisibility(View.GONE);
            ZoomageView zoomageView = this.imageZoomView;
            if (zoomageView != null) {
                // The image is set again from the stored Uri after the surrounding views are
                // hidden.
                zoomageView.setImageURI(this.imageUri);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("igZoomable");
                throw null;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // While in full screen, a back press only clears the flag and makes every hidden view
        // visible again. It also sets the image again and changes the background to the white
        // resource. The activity stays open.
        if (this.isFullScreen) {
            this.isFullScreen = false;
            FrameLayout frameLayout = this.bannerAdView;
            if (frameLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bannerAdView");
                throw null;
            }
            frameLayout.setVisibility(View.VISIBLE);
            HnativeBannerView hnativeBannerView = this.nativeAdView;
            if (hnativeBannerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("nativeAdView");
                throw null;
            }
            hnativeBannerView.setVisibility(View.VISIBLE);
            AppBarLayout appBarLayout2 = this.appBarLayout;
            Intrinsics.checkNotNull(appBarLayout2);
            appBarLayout2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = this.shareLayout;
            Intrinsics.checkNotNull(linearLayout);
            linearLayout.setVisibility(View.VISIBLE);
            LinearLayout linearLayout2 = this.deleteLayout;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lldelete");
                throw null;
            }
            linearLayout2.setVisibility(View.VISIBLE);
            LinearLayout linearLayout3 = this.shareOptionLayout;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("llshare");
                throw null;
            }
            linearLayout3.setVisibility(View.VISIBLE);
            ZoomageView zoomageView = this.imageZoomView;
            if (zoomageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("igZoomable");
                throw null;
            }
            zoomageView.setImageURI(this.imageUri);
            ConstraintLayout constraintLayout = this.selectedAppLayout;
            Intrinsics.checkNotNull(constraintLayout);
            constraintLayout.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            // When not in full screen, back handling goes to the dispatcher, so any registered
            // callbacks or the default back behaviour apply.
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // This only delegates to the superclass; nothing here pauses or releases the ad views.
        super.onPause();
    }

    @Override
    public void onStop() {
        // This only delegates to the superclass; no field is cleared when the activity stops.
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports up navigation as handled without moving anywhere. The up arrow
        // itself is handled through the android.R.id.home case in onOptionsItemSelected.
        return true;
    }
}
