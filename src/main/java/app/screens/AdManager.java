package app.screens;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View binding of two layouts; kind records the constructor used: 0 fragment_recent_file (My
 * Creations Recent tab), 1 output_my_creation (the My Creations screen). The getters name the views.
 */
public final class AdManager {
    public final Object primary;
    public final Object secondary;
    public Object request;
    public Object result;
    public final Object tertiary;
    public final Object quaternary;
    public final Object executor;
    public final Object fallback;
    public final int kind;

    public AdManager(ConstraintLayout root, TextView isl3, TextView meminfo,TextView slabinfo, TextView top, LinearLayout middle, RecyclerView result, LinearLayoutCompat stat) {
        this.kind = 0;
        this.primary = root;
        this.secondary = isl3;
        this.tertiary = meminfo;
        this.quaternary = slabinfo;
        this.executor = top;
        this.fallback = middle;
        this.request = result;
        this.result = stat;
    }

    public AdManager(ConstraintLayout root, AppBarLayout loadingView, FrameLayout container, View retryButton, HnativeBannerView adView, TabLayout title, Toolbar message, ViewPager optionsSpinner) {
        this.kind = 1;
        this.primary = root;
        this.secondary = loadingView;
        this.tertiary = container;
        this.quaternary = retryButton;
        this.executor = adView;
        this.fallback = title;
        this.request = message;
        this.result = optionsSpinner;
    }

    /**
     * Returns "" for text that is not a JSON object or has no request_id. optString turns a
     * non-string value into text: {"request_id":5} gives "5".
     */
    public static final String extractRequestId(String json) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            return "";
        }

        return jsonObject.optString("request_id", "");
    }

    public ConstraintLayout getRoot() {
        return (ConstraintLayout) primary;
    }

    /** kind 0: the bottom option bar. */
    public Object getSelectionLayout() {
        return fallback;
    }

    /** kind 1 views. */
    public Object getBannerAdView() {
        return tertiary;
    }

    public Object getNativeAdLayout() {
        return executor;
    }

    public Object getTabs() {
        return fallback;
    }

    public Object getViewpager() {
        return result;
    }
}
