/*
 * Holds the views of one inflated screen as public final fields, assigned only in the constructor:
 * an AppBarLayout and Toolbar, a TabLayout with its ViewPager, a divider View, a FrameLayout and a
 * HnativeBannerView.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

/** View binding of layout output_my_creation (the My Creations screen). */
public final class OutputMyCreationBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBarLayout;
    public final FrameLayout bannerAdView;
    public final View line;
    public final HnativeBannerView nativeAdLayout;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final ViewPager viewpager;

    /**
     * Arguments are stored exactly as given and nothing is inflated or looked up here, so the
     * caller must find every view before it builds this.
     */
    public OutputMyCreationBinding(ConstraintLayout root, AppBarLayout appBarLayout, FrameLayout bannerAdView, View line, HnativeBannerView nativeAdLayout, TabLayout tabs, Toolbar toolbar, ViewPager viewpager) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.bannerAdView = bannerAdView;
        this.line = line;
        this.nativeAdLayout = nativeAdLayout;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }
}
