/*
 * Holds a native ad with a rounded, stroked background, like HnativeAdvancedView, but its loader
 * is the shimmer view already in its own layout, so no placeholder layout attribute is read. The
 * constructor inflates the layout, binds the ad container and shimmer loader and styles the root.
 * setAdView fills the ad container and hides the loader. The one-argument form passes only a
 * ViewGroup.
 */
package com.zenrora.hadmanager.adsmodule.customadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import attrs.AdViewStyleable;

import photoframe.templates.ViewBinder2;

import databinding.HLayoutHAdcontainerBinding;

import logging.Analytics;

import stroke.StrokeStyle;

import java.util.Objects;

import units.DisplayUtils;

public final class HnativeBannerView extends ConstraintLayout {

    public HLayoutHAdcontainerBinding hLayoutHAdcontainerBinding;

    public HnativeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View root =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.hnative_banner_layout,
                                this,
                                false);
        addView(root);

        // id follows the lookups so the exception below names whichever view is missing.
        int id = R.id.hAdContainer;
        ConstraintLayout adContainer = (ConstraintLayout) ViewBinder2.findChildViewById(root, id);

        if (adContainer != null) {
            id = R.id.hShimmerLoader;
            ShimmerFrameLayout loader =
                    (ShimmerFrameLayout) ViewBinder2.findChildViewById(root, id);

            if (loader != null) {

                // The root is passed both as the binding root and as its ConstraintLayout field.
                hLayoutHAdcontainerBinding = new HLayoutHAdcontainerBinding((ConstraintLayout) root, adContainer, (ConstraintLayout) root, loader);

                TypedArray array =
                        context
                                .getTheme()
                                .obtainStyledAttributes(
                                        attrs,
                                        AdViewStyleable.attributes,
                                        0,
                                        0);

                ShimmerFrameLayout shimmerLoader = hLayoutHAdcontainerBinding.shimmerLoader;

                // Index 0 is the background colour, 1 the corner radius in dp, 3 the stroke colour
                // and 4 the stroke style; index 2 is not read here.
                int backgroundColor = array.getColor(0, ContextCompat.getColor(getContext(), R.color.white));

                int cornerRadius1 = array.getInt(1, 6);

                int strokeColor = array.getColor(3, ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));

                int strokeStyle = array.getInt(4, 1);
                // Recycled right after the last read, because the array cannot be used after this.
                array.recycle();
                Context context1 = getContext();
                StrokeStyle hStroke = new StrokeStyle(context1, strokeColor, strokeStyle);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(backgroundColor);
                Context context2 = getContext();
                drawable.setCornerRadius(DisplayUtils.dpToPx(context2, cornerRadius1));
                drawable.setStroke(hStroke.width, hStroke.color);

                // Only the root gets the drawable. The loader and ad container keep the visibility
                // the layout gives them until setLoaderVisible is called.
                getHLayoutHAdcontainerBinding().root.setBackground(drawable);

                return;
            }

            id = R.id.hShimmerLoader;
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // bit 1 of the mask drops adView, bit 2 drops unifiedAdView
    public static void setAdView(
            HnativeBannerView view,
            ViewGroup adView,
            View unifiedAdView,
            int defaultsMask
    ) {
        if ((defaultsMask & 1) != 0) {
            adView = null;
        }
        if ((defaultsMask & 2) != 0) {
            unifiedAdView = null;
        }
        // Outside the try, so a null view throws rather than being logged.
        Objects.requireNonNull(view);
        try {
            // Failures while swapping, such as adding a view that already has a parent, are logged
            // by the catch below.
            if (adView != null) {
                ViewGroup adContainer =
                        view.getHLayoutHAdcontainerBinding().adContainer;

                adContainer.removeAllViews();
                adContainer.addView(adView);
                view.setLoaderVisible(false);
            }
            // If both views are passed, this one replaces adView, because the container is emptied
            // first.
            if (unifiedAdView != null) {
                ViewGroup adContainer =
                        view.getHLayoutHAdcontainerBinding().adContainer;

                adContainer.removeAllViews();
                adContainer.addView(unifiedAdView);
                view.setLoaderVisible(false);
            }
        } catch (Exception e) {
            Analytics.logger.log("Exception is " + e.getMessage());
        }
    }

    public final void setAdView(ViewGroup adView) {
        // Mask 2 clears the unified slot, so only adView is placed; a null adView leaves the view
        // unchanged.
        setAdView(this, adView, null, 2);
    }

    public final HLayoutHAdcontainerBinding getHLayoutHAdcontainerBinding() {
        return this.hLayoutHAdcontainerBinding;
    }

    /**
     * Replaces the binding that setAdView and setLoaderVisible work through.
     */
    public final void setHLayoutHAdcontainerBinding(HLayoutHAdcontainerBinding layoutHAdcontainerBinding) {
        this.hLayoutHAdcontainerBinding = layoutHAdcontainerBinding;
    }

    /**
     * Switches between the shimmer loader and the ad container so that only one of them is
     * visible.
     */
    public final void setLoaderVisible(boolean isLoading) {

        if (isLoading) {
            hLayoutHAdcontainerBinding.shimmerLoader.setVisibility(View.VISIBLE);
            hLayoutHAdcontainerBinding.adContainer.setVisibility(View.GONE);
        } else if (!isLoading) {
            hLayoutHAdcontainerBinding.shimmerLoader.setVisibility(View.GONE);
            hLayoutHAdcontainerBinding.adContainer.setVisibility(View.VISIBLE);
        }
    }

}
