/*
 * Runs a photo picker screen: it builds its view binding by hand, stores the allowed number of
 * picks from the launching intent in the view model, and starts a background gallery fetch. It
 * then loads banner and native ads and adds the album-list and image-grid fragments. A horizontal
 * list shows picked images through a GalleryAdapter. Clear, back and next taps go to
 * PickPhotosClickListener, told apart by the indexes 0, 1 and 2. PickPhotosObserver watches the
 * view model's viewState and receives this activity. The view model is created lazily from this
 * activity's ViewModelStore and default factory.
 */
package com.vallerel.naturephotoeditor.photoframe.customgallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelLazy;
import androidx.media2.player.j0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallerel.naturephotoeditor.photoframe.MyApplication;
import com.vallerel.naturephotoeditor.photoframe.R;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import app.gallery.GalleryAdapter;

import bindings.PhotoPickBinding;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;

import fragments.AlbumListFragment;
import fragments.ImageGridFragment;

import app.gallery.GalleryFetchCoroutineKt;
import app.gallery.PickPhotosClickListener;
import app.gallery.PickPhotosObserver;
import app.gallery.PickPhotosViewModel;
import app.gallery.PickedImageCallback;

import androidx.lifecycle.ViewModelKt;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Reflection;

import layouts.ActionBarBinding;

import logging.Analytics;

import java.util.Objects;

/**
 * Must be started with an optional int extra "imageCount"; the view model is only touched through
 * getViewModel so the lazy instance is created once.
 */
public final class PickPhotosActivity extends AppCompatActivity {
    /**
     * Index given to the clear button's PickPhotosClickListener; back and next use 1 and 2.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Registered in the constructor because AndroidX only allows result registration before the
     * activity reaches STARTED.
     */
    public final ActivityResultLauncher<Intent> imagePickerLauncher;

    /**
     * Set in onCreate before the RecyclerView and listeners are wired; null until then.
     */
    public GalleryAdapter pickedImageAdapter;
    /**
     * Defaults to 1 and is replaced by the "imageCount" extra, which also falls back to 1 when
     * absent.
     */
    public int imageCount = 1;
    /**
     * Resolved on the first getValue(): the store provider gives the activity's ViewModelStore and
     * the factory provider its default factory, so the same instance survives configuration
     * changes.
     */
    public final Lazy<PickPhotosViewModel> viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PickPhotosViewModel.class), new ViewModelStoreProvider(this), new ViewModelFactoryProvider(this));

    public PhotoPickBinding binding;

    public PickPhotosActivity() {
        StartActivityForResult contract = new StartActivityForResult();
        j0_2 callback = new j0_2(this);
        imagePickerLauncher = registerForActivityResult(contract, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Analytics.tree.log("Oncreate");
        super.onCreate(savedInstanceState);

        // Bind the layout's views, failing fast when a required one is missing
        View rootView = getLayoutInflater().inflate(R.layout.activity_pick_photos, null, false);
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.guideline2);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.guideline2)));
        }
        View actionBarView = ViewBindings.findChildViewById(rootView, R.id.hActionBar);
        if (actionBarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hActionBar)));
        }
        // Back and next live inside the action bar view, so they are searched there and their
        // error message uses that view's resources.
        TextView backButton = (TextView) ViewBindings.findChildViewById(actionBarView, R.id.btnback);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(actionBarView.getResources().getResourceName(R.id.btnback)));
        }
        TextView nextButton = (TextView) ViewBindings.findChildViewById(actionBarView, R.id.hTvNext);
        if (nextButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(actionBarView.getResources().getResourceName(R.id.hTvNext)));
        }
        // The action bar root is itself the Toolbar, so it fills both the root and toolbar slots
        // of ActionBarBinding.
        Toolbar toolbar = (Toolbar) actionBarView;
        ActionBarBinding actionBarBinding = new ActionBarBinding(toolbar, backButton, nextButton, toolbar);
        FragmentContainerView albumContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.hAlbumFCV);
        if (albumContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hAlbumFCV)));
        }
        FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.hBannerContainer);
        if (bannerContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hBannerContainer)));
        }
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.hBottomLL);
        if (bottomLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hBottomLL)));
        }
        TextView clearButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.hClearB);
        if (clearButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hClearB)));
        }
        FragmentContainerView imageContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.hImageFCV);
        if (imageContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hImageFCV)));
        }
        RecyclerView imagesRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.hImagesRv);
        if (imagesRecycler == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hImagesRv)));
        }
        HnativeBannerView nativeAdView = (HnativeBannerView) ViewBindings.findChildViewById(rootView, R.id.hNativeAdView);
        if (nativeAdView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hNativeAdView)));
        }
        TextView selectedCountText = (TextView) ViewBindings.findChildViewById(rootView, R.id.hTvSelectedImgTv);
        if (selectedCountText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.hTvSelectedImgTv)));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        binding = new PhotoPickBinding(rootLayout, guideline, actionBarBinding, albumContainer, bannerContainer, bottomLayout, clearButton, imageContainer, imagesRecycler, nativeAdView, selectedCountText);

        setContentView(rootLayout);

        // For example, launching with imageCount = 4 gives maxSelection 4; no extra gives 1.
        imageCount = getIntent().getIntExtra("imageCount", 1);

        Analytics.tree.log("extra count is " + imageCount);
        PickPhotosViewModel viewModel = getViewModel();
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        int imgcount = imageCount;
        Objects.requireNonNull(viewModel);

        viewModel.maxSelection = imgcount;

        Analytics.tree.log("extra img count is " + imgcount);

        intent.getBooleanExtra("isFromEditorActivity", false);

        // Runs on the IO dispatcher inside viewModelScope, so the fetch is cancelled when the view
        // model is cleared rather than when the activity is recreated.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> GalleryFetchCoroutineKt.fetchImagesForGallery(viewModel, continuation));

        MyApplication.Companion companion = MyApplication.Companion;

        FrameLayout frameLayout = (FrameLayout) binding.bannerContainer;
        Intrinsics.checkNotNullExpressionValue(frameLayout, "hActivityPhotoPickBinding.hBannerContainer");
        companion.loadBannerAd(frameLayout);

        HnativeBannerView adView = (HnativeBannerView) binding.nativeAdView;
        Intrinsics.checkNotNullExpressionValue(adView, "hActivityPhotoPickBinding.hNativeAdView");
        companion.loadNativeBanner(adView, null);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // On recreation the FragmentManager restores both fragments itself; adding them again
        // would stack duplicates in each container.
        if (savedInstanceState == null) {
            androidx.fragment.app.FragmentTransaction backstackRecord = supportFragmentManager.beginTransaction();
            backstackRecord.add(((FragmentContainerView) binding.albumContainer).getId(), AlbumListFragment.class, (Bundle) null, (String) null);
            backstackRecord.add(((FragmentContainerView) binding.imageContainer).getId(), ImageGridFragment.class, (Bundle) null, (String) null);
            backstackRecord.commit();
        }

        GalleryAdapter adapter = new GalleryAdapter(new PickedImageCallback(this),1);
        // Stable ids must be switched on before the adapter is attached, because RecyclerView
        // rejects the change once observers are registered.
        adapter.setHasStableIds(true);
        this.pickedImageAdapter = adapter;

        RecyclerView recyclerView = (RecyclerView) binding.imagesRecycler;
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // With no item animator, updates to the picked strip are drawn at once without change
        // animations.
        recyclerView.setItemAnimator((RecyclerView.ItemAnimator) null);
        GalleryAdapter adapter2 = pickedImageAdapter;
        if(adapter2 != null) {
            recyclerView.setAdapter(adapter2);
            ((TextView) binding.clearButton).setOnClickListener(new PickPhotosClickListener(this, DEFAULT_INDEX));
            ((TextView) ((ActionBarBinding) binding.actionBar).backButton).setOnClickListener(new PickPhotosClickListener(this, 1));
            ((TextView) ((ActionBarBinding) binding.actionBar).nextButton).setOnClickListener(new PickPhotosClickListener(this, 2));
            // Registered last, after the adapter and buttons exist, so the first state delivered
            // can use them; observation follows this activity's lifecycle.
            getViewModel().viewState.observe(this, new PickPhotosObserver(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("hPickedImageAdapter");
            throw null;
        }
    }

    public final PickPhotosViewModel getViewModel() {
        return viewModel.getValue();
    }
}
