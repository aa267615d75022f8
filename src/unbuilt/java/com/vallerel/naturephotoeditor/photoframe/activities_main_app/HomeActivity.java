/*
 * Builds the home screen: a toolbar with a navigation drawer, a grid of feature tiles and drawer
 * entries, each wired to its own click listener. Back either works on the drawer or shows an exit
 * dialog built around a view inflated once in onCreate and reused. When the user is neither
 * premium nor ad-free, onCreate also assembles and starts a native ad request. The ad container
 * starts hidden and the main image visible, and both views are handed to the ad listeners.
 * createAppDirectory creates a Pictures subfolder at most once per activity instance.
 */
package com.vallerel.naturephotoeditor.photoframe.activities_main_app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;

import d.h.b.d.f.a.dm;
import d.h.b.d.f.a.ep;
import d.h.b.d.f.a.f00;
import d.h.b.d.f.a.fp;
import d.h.b.d.f.a.gm;
import d.h.b.d.f.a.il;
import d.h.b.d.f.a.im;
import d.h.b.d.f.a.k30;
import d.h.b.d.f.a.ol;
import d.h.b.d.f.a.ro;
import d.h.b.d.f.a.so;
import d.h.b.d.f.a.zm;

import dauroi.photoeditor.PhotoEditorApp;

import app.ads.admob.AdConfig;
import app.ads.admob.AdMobInterstitialManager;
import app.ads.admob.NativeAdListener;
import app.ads.admob.NativeAdLoadedListener;

import java.io.File;
import java.util.Objects;

public class HomeActivity extends AppCompatActivity {

    /**
     * Inflated once in onCreate with no parent and reused for every exit dialog.
     */
    public View dialogView;

    public LinearLayout nativeAdLayout;
    public static final int DEFAULT_FLAG = 0;
    public LinearLayout shareButton;
    public LinearLayout moreButton;
    public LinearLayout ratingButton;
    public LinearLayout privacyButton;
    public LinearLayout premiumButton;
    public LinearLayout introButton;
    public ImageView mainImage;
    public ImageView drawerLogo;
    public LinearLayout pipCard;
    public LinearLayout photoEditorCard;
    public LinearLayout stickerMakerCard;
    public LinearLayout appLockCard;
    public LinearLayout singleFrames;
    public LinearLayout doubleFrames;
    public LinearLayout blender;
    public LinearLayout editor;
    public LinearLayout college;
    public LinearLayout creations;
    public ImageView bgImage;
    public DrawerLayout drawerLayout;
    public long lastBackPressTime = 0;
    /**
     * Cleared before the directory is attempted, so a failed mkdirs is not retried by this
     * instance.
     */
    public boolean directoryPending = true;
    public String[] requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};


    @Override
    public void onBackPressed() {
        // Back acts on the drawer at its start edge when this check holds; otherwise it builds the
        // exit confirmation dialog.
        if (drawerLayout.n(GravityCompat.START)) {
            drawerLayout.b(GravityCompat.START);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // A view can have only one parent. A previous dialog may still hold dialogView, so it
            // is detached first; adding it while attached would throw IllegalStateException.
            if (dialogView.getParent() != null) {
                ((ViewGroup) dialogView.getParent()).removeView(dialogView);
            }
            builder.b(dialogView);

            AlertDialog dialog = builder.a();
            if (dialog.getWindow() != null) {
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

            ((Button) dialogView.findViewById(R.id.btn_positive)).setOnClickListener(new ExitConfirmClickListener(this, dialog));
            ((Button) dialogView.findViewById(R.id.btn_negative)).setOnClickListener(new ExitCancelClickListener(dialog));

            // Touching outside does not dismiss the dialog, so it closes through its buttons or
            // the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


        }
    }

    @SuppressLint({"InflateParams", "UseCompatLoadingForDrawables"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_home);

                Toolbar toolbar = findViewById(R.id.toolbar);
                setSupportActionBar(toolbar);
                toolbar.setTitle(getResources().getString(R.string.app_name));
                Objects.requireNonNull(getSupportActionBar()).n(true);
                getSupportActionBar().o(true);
                drawerLayout = findViewById(R.id.drawerLayout);
                AppBarLayout appBarLayout = findViewById(R.id.appBarLayout);
                // The toggle links the drawer to the toolbar's navigation button. syncState sets
                // the indicator to match the drawer's current state.
                ActionBarDrawerToggle mToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

                drawerLayout.setDrawerListener(mToggle);
                mToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.toolbar_text_color));
                mToggle.syncState();
                // Set after syncState, so this drawable replaces the toggle's arrow icon on the
                // toolbar.
                toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.drawer_icon));
                SharedPreferences pref = this.getSharedPreferences("connectPrefs", Context.MODE_PRIVATE);
                // No values are put before apply, so nothing is written to connectPrefs here.
                pref.edit().apply();
                ConstraintLayout rvAll = findViewById(R.id.rvConstraintSlider);
                singleFrames = findViewById(R.id.singleFrames);
                doubleFrames = findViewById(R.id.doubleFrames);
                blender = findViewById(R.id.blender);
                editor = findViewById(R.id.editor);
                college = findViewById(R.id.college);
                creations = findViewById(R.id.creations);
                bgImage = findViewById(R.id.bgImage);
                introButton = findViewById(R.id.intro);

                // The banner slot stays hidden on this screen; ads appear through the native ad
                // container instead.
                FrameLayout bannerAd = (FrameLayout) findViewById(R.id.bannerAdView);
                Context appContext = PhotoEditorApp.appContext;
                bannerAd.setVisibility(View.GONE);

                shareButton = findViewById(R.id.share);
                moreButton = findViewById(R.id.more);
                ratingButton = findViewById(R.id.rating);
                privacyButton = findViewById(R.id.privacy);
                premiumButton = findViewById(R.id.premium);

                drawerLogo = findViewById(R.id.drawerLogo);
                LottieAnimationView lottieAnim = findViewById(R.id.lottieAnim);

                mainImage = findViewById(R.id.image);
                nativeAdLayout = findViewById(R.id.nativeAdView);

                stickerMakerCard = findViewById(R.id.stickerMakerCP);
                appLockCard = findViewById(R.id.appLockCP);
                photoEditorCard = findViewById(R.id.photoEditorCP);
                pipCard = findViewById(R.id.pipCP);

                // Glide loads these bundled drawables into the views asynchronously and ties each
                // load to this activity's lifecycle.
                Glide.with(this).load(R.drawable.home_screen_bg).b().into(bgImage);
                Glide.with(this).load(R.drawable.logo).into(drawerLogo);
                Glide.with(this).load(R.drawable.home_screen_main_image).into(mainImage);


                singleFrames = findViewById(R.id.singleFrames);
                doubleFrames = findViewById(R.id.doubleFrames);
                blender = findViewById(R.id.blender);
                editor = findViewById(R.id.editor);
                college = findViewById(R.id.college);
                creations = findViewById(R.id.creations);

                // Each tile gets its own listener class holding this activity. The tiles are
                // looked up again just above, so these views are the ones found most recently.
                singleFrames.setOnClickListener(new SingleFramesClickListener(this));
                doubleFrames.setOnClickListener(new DoubleFramesClickListener(this));
                blender.setOnClickListener(new BlenderClickListener(this));
                editor.setOnClickListener(new EditorClickListener(this));
                college.setOnClickListener(new CollageClickListener(this));
                creations.setOnClickListener(new CreationsClickListener(this));

                stickerMakerCard.setOnClickListener(new StickerMakerClickListener(this));
                appLockCard.setOnClickListener(new AppLockClickListener(this));
                photoEditorCard.setOnClickListener(new PhotoEditorClickListener(this));
                pipCard.setOnClickListener(new PipClickListener(this));

                ratingButton.setOnClickListener(new RatingClickListener(this));
                privacyButton.setOnClickListener(new PrivacyClickListener(this));
                shareButton.setOnClickListener(new ShareClickListener(this));
                moreButton.setOnClickListener(new MoreAppsClickListener(this));
                premiumButton.setOnClickListener(new PremiumClickListener(this));
                introButton.setOnClickListener(new IntroClickListener(this));


                // The builder has no detections enabled, so the installed process-wide VM policy
                // performs no VM checks from here on.
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());

                dialogView = getLayoutInflater().inflate(R.layout.dialog_exit_app, null);

                // The ad container starts hidden and the main image visible. Both views go to the
                // ad listeners below, so what is shown after loading depends on them.
                nativeAdLayout.setVisibility(View.GONE);
                mainImage.setVisibility(View.VISIBLE);
                // Native ad for the home screen, skipped for premium or ad-free users
                if ((!PhotoEditorApp.premiumUser && !AdConfig.isAdsDisabled())) {
                    AdMobInterstitialManager nativeAdsClass = PhotoEditorApp.adManager;
                    // Fails fast with NullPointerException if the shared ad manager has not been
                    // set on PhotoEditorApp.
                    Objects.requireNonNull(nativeAdsClass);
                    if (mainImage == null) {
                        nativeAdLayout.getLayoutParams().height = AdMobInterstitialManager.dpToPx(nativeAdsClass.application, 220);
                        nativeAdsClass.showPlaceholder(nativeAdLayout);
                    }
                    d.h.b.d.a.d_2 adLoader = null;
                    Application context = nativeAdsClass.application;
                    // The ad unit id comes from the native_advanced string resource of the
                    // manager's application.
                    String unitId = context.getResources().getString(R.string.native_advanced);
                    d.h.b.d.b.i_2.l(context, "context cannot be null");
                    gm clientProvider = im.a.c;
                    f00 adapterCreator = new f00();
                    Objects.requireNonNull(clientProvider);
                    zm loaderBuilder = (zm) new dm(clientProvider, context, unitId, adapterCreator).d(context, false);
                    NativeAdLoadedListener onUnappliedAdView = new NativeAdLoadedListener(nativeAdsClass, nativeAdLayout, mainImage);
                    // Each registration step can throw RemoteException and has its own catch. A
                    // failure is logged and the remaining steps still run.
                    try {
                        loaderBuilder.T2(new k30(onUnappliedAdView));
                    } catch (RemoteException e) {
                        d.h.b.d.b.i_2.x4("Failed to add google native ad listener", e);
                    }
                    NativeAdListener adListener = new NativeAdListener(nativeAdsClass, nativeAdLayout, mainImage);
                    try {
                        loaderBuilder.g1(new il(adListener));
                    } catch (RemoteException e2) {
                        d.h.b.d.b.i_2.x4("Failed to set AdListener.", e2);
                    }
                    try {
                        // If building fails, a fallback loader is created from other objects so
                        // the load call below still has a loader to use.
                        adLoader = new d.h.b.d.a.d_2(context, loaderBuilder.b(), ol.a);
                    } catch (RemoteException e3) {
                        d.h.b.d.b.i_2.g4("Failed to build AdLoader.", e3);
                        adLoader = new d.h.b.d.a.d_2(context, new ep(new fp()), ol.a);
                    }
                    ro requestBuilder = new ro();
                    // Registers a test device for the ad request
                    requestBuilder.d.add("YOUR_TEST_DEVICE_ID");
                    so build = new so(requestBuilder);
                    try {
                        // Sends the request. A RemoteException here is logged, and the screen
                        // keeps the main image and hidden container set above.
                        adLoader.c.Z(adLoader.a.a(adLoader.b, build));
                    } catch (RemoteException e4) {
                        d.h.b.d.b.i_2.g4("Failed to load ad.", e4);
                    }
                }
            }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        View menuCounter = menu.findItem(R.id.action_pro).getActionView();
        // Clicks on a custom action view do not reach onOptionsItemSelected, so the listener is
        // attached to the view directly.
        menuCounter.setOnClickListener(new ProMenuClickListener(this));
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void createAppDirectory() {

        if (directoryPending) {
            directoryPending = false;
            // mkdirs also creates any missing parent folders. Its result, true on success, is only
            // logged.
            File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            File appDir = new File(picturesDir, "Nature Photo Frames");
            if (!appDir.exists()) {
                boolean res = appDir.mkdirs();
                Log.d("Directory is created", res + "");

            }
        }

    }

}
