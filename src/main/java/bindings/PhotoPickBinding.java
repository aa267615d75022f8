/*
 * Holds ten views of activity_pick_photos and one nested binding, each set once by the constructor
 * into a final field. The real type of each field is recorded only in the constructor's parameter
 * list, so a reader casts the field back to that type before use.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import layouts.ActionBarBinding;

/**
 * The views of activity_pick_photos. Fields are typed Object, as the picker's code casts them.
 */
public final class PhotoPickBinding {
    public final Object root;
    public final Object guideline;
    /**
     * Holds an ActionBarBinding, not a view, so its own views are reached through a cast to that
     * binding.
     */
    public final Object actionBar;
    public final Object albumContainer;
    public final Object bannerContainer;
    public final Object bottomLayout;
    public final Object clearButton;
    public final Object imageContainer;
    public final Object imagesRecycler;
    public final Object nativeAdView;
    public final Object selectedCountView;

    /**
     * A cast to a type other than the parameter's compiles and fails only at run time with
     * ClassCastException, for example casting clearButton to RecyclerView. albumContainer and
     * imageContainer share a type, as do clearButton and selectedCountView, so swapping either
     * pair in a call still compiles.
     */
    public PhotoPickBinding(ConstraintLayout root, Guideline guideline, ActionBarBinding actionBar, FragmentContainerView albumContainer, FrameLayout bannerContainer, LinearLayout bottomLayout, TextView clearButton, FragmentContainerView imageContainer, RecyclerView imagesRecycler, HnativeBannerView nativeAdView, TextView selectedCountView) {
        this.root = root;
        this.guideline = guideline;
        this.actionBar = actionBar;
        this.albumContainer = albumContainer;
        this.bannerContainer = bannerContainer;
        this.bottomLayout = bottomLayout;
        this.clearButton = clearButton;
        this.imageContainer = imageContainer;
        this.imagesRecycler = imagesRecycler;
        this.nativeAdView = nativeAdView;
        this.selectedCountView = selectedCountView;
    }
}
