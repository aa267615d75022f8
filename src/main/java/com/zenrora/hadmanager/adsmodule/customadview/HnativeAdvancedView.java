/*
 * Hosts a native ad in a container with a styled background and a placeholder shown until the ad
 * arrives. The constructor inflates the layout, looks up the ad and loader containers and builds
 * the binding. It then reads XML attributes for background colour, corner radius, stroke and an
 * optional placeholder layout. setAdView later puts the ad into the ad container and calls
 * setLoaderVisible(false), which swaps which container is visible. A layout lacking either
 * container makes the constructor throw with that view's resource name.
 */
package com.zenrora.hadmanager.adsmodule.customadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.vallerel.naturephotoeditor.photoframe.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import attrs.AdViewStyleable;

import photoframe.templates.ViewBinder2;

import databinding.HnativeAdvancedLayoutBinding;

import logging.Analytics;

import stroke.StrokeStyle;

import java.util.Objects;

import units.DisplayUtils;

public final class HnativeAdvancedView extends ConstraintLayout {

    /**
     * Sentinel passed as the default to getResourceId, so a result equal to it means no
     * placeholder layout attribute was set.
     */
    public final int noResourceId;
    public HnativeAdvancedLayoutBinding binding;

    public HnativeAdvancedView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        noResourceId = -1234;

        // Inflated with this as parent for its layout params but not attached; addView below makes
        // it the only child.
        View root =
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.hnative_advanced_layout,
                                this,
                                false);

        addView(root);

        // id follows the lookups so the exception below names the missing view: hAdContainer when
        // the first lookup fails, hLoaderContainer when the second does.
        int id = R.id.hAdContainer;
        LinearLayout adContainer = (LinearLayout) ViewBinder2.findChildViewById(root, id);

        if (adContainer != null) {
            id = R.id.hLoaderContainer;
            LinearLayout loaderContainer = (LinearLayout) ViewBinder2.findChildViewById(root, id);

            if (loaderContainer != null) {

                // The inflated root serves both as the binding root and as its ConstraintLayout
                // field.
                binding = new HnativeAdvancedLayoutBinding((ConstraintLayout) root, adContainer, (ConstraintLayout) root, loaderContainer);

                TypedArray typedArray =
                        context
                                .getTheme()
                                .obtainStyledAttributes(
                                        attributeSet,
                                        AdViewStyleable.attributes,
                                        0,
                                        0);

                // Attributes are read by index: 0 background colour, 1 corner radius in dp, 2
                // placeholder layout, 3 stroke colour and 4 stroke style, each with the default
                // passed here.
                int backgroundColor = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.white));

                int cornerRadius1 = typedArray.getInt(1, 6);

                int strokeColor = typedArray.getColor(3, ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));

                int strokeStyle = typedArray.getInt(4, 1);

                Context context1 = getContext();
                StrokeStyle hStroke = new StrokeStyle(context1, strokeColor, strokeStyle);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(backgroundColor);

                Context context2 = getContext();
                drawable.setCornerRadius(DisplayUtils.dpToPx(context2, cornerRadius1));
                drawable.setStroke(hStroke.width, hStroke.color);

                binding.root.setBackground(drawable);

                LinearLayout adSlot = binding.loaderContainer;
                // Clears whatever the layout put in the loader container before the placeholder is
                // added.
                adSlot.removeAllViews();

                // The last attribute read. recycle must follow all reads, since the array cannot
                // be used after it.
                int layoutId = typedArray.getResourceId(2, noResourceId);
                typedArray.recycle();

                ViewGroup shimmer;
                // With no custom layout, a ShimmerFrameLayout holding the stock shimmer layout is
                // used; otherwise the given layout is inflated into a plain ConstraintLayout. Both
                // fill the width (-1 is MATCH_PARENT) and are 270 dp tall.
                if (layoutId == noResourceId) {
                    Context context4 = getContext();
                    shimmer = new ShimmerFrameLayout(context4);

                    Context context5 = shimmer.getContext();
                    int realHeight = (int) DisplayUtils.dpToPx(context5, 270);

                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(-1, realHeight);
                    shimmer.setLayoutParams(params);

                    LayoutInflater.from(shimmer.getContext()).inflate(R.layout.shimmer_native_advanced_layout, shimmer);
                } else {
                    Analytics.logger.log("Right here " + layoutId);

                    Context context6 = getContext();
                    shimmer = new ConstraintLayout(context6);

                    Context context7 = shimmer.getContext();
                    int realHeight = (int) DisplayUtils.dpToPx(context7, 270);

                    ConstraintLayout.LayoutParams params =
                            new ConstraintLayout.LayoutParams(-1, realHeight);

                    shimmer.setLayoutParams(params);
                    // These padding values are raw pixels, not dp.
                    shimmer.setPadding(4, 4, 4, 4);

                    LayoutInflater.from(shimmer.getContext()).inflate(layoutId, shimmer);
                }

                adSlot.addView(shimmer);

                return;
            }

            id = R.id.hLoaderContainer;
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // bit 1 of the mask drops adView, bit 2 drops unifiedAdView
    public static void setAdView(
            HnativeAdvancedView view,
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
        // Sits outside the try, so a null view still throws instead of being logged.
        Objects.requireNonNull(view);
        // Any failure while swapping views, such as adding a view that already has a parent, is
        // logged and not rethrown.
        try {
            if (adView != null) {
                LinearLayout adContainer = view.binding.adContainer;
                adContainer.removeAllViews();
                adContainer.addView(adView);
                view.setLoaderVisible(false);
            }
            // When both views are given, removeAllViews drops adView, so unifiedAdView is the one
            // left shown.
            if (unifiedAdView != null) {
                LinearLayout adContainer = view.binding.adContainer;
                adContainer.removeAllViews();
                adContainer.addView(unifiedAdView);
                view.setLoaderVisible(false);
            }
        } catch (Exception e) {
            Analytics.logger.log("Exception is " + e.getMessage());
        }
    }

    /**
     * Shows exactly one of the two containers: the loader while loading, the ad container
     * otherwise.
     */
    public final void setLoaderVisible(boolean isLoading) {
        if (isLoading) {
            binding.loaderContainer.setVisibility(View.VISIBLE);
            binding.adContainer.setVisibility(View.GONE);
        } else if (!isLoading) {
            binding.loaderContainer.setVisibility(View.GONE);
            binding.adContainer.setVisibility(View.VISIBLE);
        }
    }
}
