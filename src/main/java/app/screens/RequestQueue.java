package app.screens;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import layouts.ActionBarBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

/**
 * Holds the views of a screen in fields typed Object; kind records which constructor ran. Kind 1
 * is the picker screen's binding (activity_pick_photos).
 */
public final class RequestQueue {
    public final Object waitingRequests;
    public Object cacheDispatcher;
    public final Object currentRequests;
    public final Object cacheQueue;
    public final Object networkQueue;
    public final Object dispatchers;
    public final Object delivery;
    public final Object finishedListeners;
    public final Object cache;
    public final Object network;
    public final Object sequenceGenerator;
    /**
     * 0 or 1, set once by the constructor.
     */
    public final int kind;

    public RequestQueue(ConstraintLayout root, Guideline guideline, ActionBarBinding includedLayout, FragmentContainerView firstContainer, FrameLayout frameLayout, LinearLayout linearLayout, TextView firstTextView, FragmentContainerView secondContainer, RecyclerView recyclerView, HnativeBannerView bannerView, TextView secondTextView) {
        this.kind = 1;
        this.sequenceGenerator = root;
        this.currentRequests = guideline;
        this.cache = includedLayout;
        this.waitingRequests = firstContainer;
        this.cacheQueue = frameLayout;
        this.networkQueue = linearLayout;
        this.dispatchers = firstTextView;
        this.delivery = secondContainer;
        this.finishedListeners = recyclerView;
        this.network = bannerView;
        this.cacheDispatcher = secondTextView;
    }

    public RequestQueue(ConstraintLayout root, AppBarLayout appBar, FrameLayout frameLayout, LinearLayout firstLinearLayout, HnativeBannerView bannerView, TextView firstTextView, TextView secondTextView, LinearLayout secondLinearLayout, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        this.kind = 0;
        this.sequenceGenerator = root;
        this.currentRequests = appBar;
        this.cacheQueue = frameLayout;
        this.networkQueue = firstLinearLayout;
        this.network = bannerView;
        this.dispatchers = firstTextView;
        this.cacheDispatcher = secondTextView;
        this.cache = secondLinearLayout;
        this.waitingRequests = progressBar;
        this.finishedListeners = recyclerView;
        this.delivery = toolbar;
    }
}
