/*
 * Keeps listeners, each paired with the Executor it is to run on, in separate hash sets, one per
 * event kind. When built with the layout constructor, the same fields instead hold fifteen views
 * of a screen. The no-argument constructor creates fourteen empty sets. Each add method wraps its
 * listener and executor in an oh0, adds it to one set and returns this so calls can chain. Only
 * the no-argument form works with the add methods, because in the other form the fields hold views
 * and the cast to Set would throw ClassCastException.
 */
package app.screens;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.util.di;
import ads.util.ef0;
import ads.util.kd0;
import ads.util.kf0;
import ads.util.nd0;
import ads.util.ne0;
import ads.util.oh0;
import ads.util.t6_2;
import ads.util.th0;
import ads.util.wd0;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class CallbackRegistry {
    public final Object pendingListeners;
    public final Object loadListeners;
    public final Object startListeners;
    public final Object openListeners;
    public final Object dismissListeners;
    public final Object errorListeners;
    public final Object showListeners;
    public final Object closeListeners;
    public final Object cancelListeners;
    public final Object impressionListeners;
    public final Object rewardListeners;
    public final Object pauseListeners;
    public final Object clickListeners;
    /**
     * The only non-final field. The view constructor sets it, and the set-based constructor leaves
     * it null.
     */
    public Object extraLayout;
    public final Object resumeListeners;

    /**
     * Arguments land in fields by position, not by name. For example, loadListeners receives the
     * inner ConstraintLayout and clickListeners the first ImageView, so these field names say
     * nothing about their contents in this form.
     */
    public CallbackRegistry(ConstraintLayout rootLayout, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, RecyclerView firstRecyclerView, LinearLayout thirdLinearLayout, RecyclerView secondRecyclerView, ImageView firstImageView, ConstraintLayout innerConstraintLayout, ImageView secondImageView, RelativeLayout firstRelativeLayout, LinearLayout fourthLinearLayout, LinearLayout fifthLinearLayout, RelativeLayout secondRelativeLayout, LinearLayout sixthLinearLayout, LinearLayout seventhLinearLayout) {
        this.pendingListeners = rootLayout;
        this.startListeners = firstLinearLayout;
        this.errorListeners = secondLinearLayout;
        this.cancelListeners = firstRecyclerView;
        this.openListeners = thirdLinearLayout;
        this.rewardListeners = secondRecyclerView;
        this.clickListeners = firstImageView;
        this.loadListeners = innerConstraintLayout;
        this.pauseListeners = secondImageView;
        this.resumeListeners = firstRelativeLayout;
        this.dismissListeners = fourthLinearLayout;
        this.showListeners = fifthLinearLayout;
        this.extraLayout = secondRelativeLayout;
        this.closeListeners = sixthLinearLayout;
        this.impressionListeners = seventhLinearLayout;
    }

    /**
     * Fourteen independent sets, one for every field except extraLayout. HashSet does no locking
     * of its own, so callers that register from several threads must coordinate among themselves.
     */
    public CallbackRegistry() {
        this.pendingListeners = new HashSet();
        this.loadListeners = new HashSet();
        this.startListeners = new HashSet();
        this.errorListeners = new HashSet();
        this.openListeners = new HashSet();
        this.dismissListeners = new HashSet();
        this.showListeners = new HashSet();
        this.closeListeners = new HashSet();
        this.impressionListeners = new HashSet();
        this.cancelListeners = new HashSet();
        this.rewardListeners = new HashSet();
        this.clickListeners = new HashSet();
        this.pauseListeners = new HashSet();
        this.resumeListeners = new HashSet();
    }

    /**
     * Stores the listener and executor as one oh0 pair in loadListeners. Returning this allows
     * chains such as addOnLoadListener(a, e).addOnClickListener(b, e).
     */
    public CallbackRegistry addOnLoadListener(kf0 listener, Executor executor) {
        ((Set) this.loadListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Same pattern as above, targeting openListeners.
     */
    public CallbackRegistry addOnOpenListener(kd0 listener, Executor executor) {
        ((Set) this.openListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Same pattern, targeting closeListeners; the set's own rules decide whether a repeated pair
     * is kept once.
     */
    public CallbackRegistry addOnCloseListener(ne0 listener, Executor executor) {
        ((Set) this.closeListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Adds the pair to impressionListeners.
     */
    public CallbackRegistry addOnImpressionListener(nd0 listener, Executor executor) {
        ((Set) this.impressionListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Adds the pair to clickListeners.
     */
    public CallbackRegistry addOnClickListener(wd0 listener, Executor executor) {
        ((Set) this.clickListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Adds the pair to rewardListeners.
     */
    public CallbackRegistry addOnRewardListener(t6_2 listener, Executor executor) {
        ((Set) this.rewardListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Adds the pair to startListeners.
     */
    public CallbackRegistry addOnStartListener(di listener, Executor executor) {
        ((Set) this.startListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Adds the pair to errorListeners.
     */
    public CallbackRegistry addOnErrorListener(th0 listener, Executor executor) {
        ((Set) this.errorListeners).add(new oh0<>(listener, executor));
        return this;
    }

    /**
     * Adds the pair to pauseListeners; like every add method, it works only on an instance built
     * by the no-argument constructor.
     */
    public CallbackRegistry addOnPauseListener(ef0 listener, Executor executor) {
        ((Set) this.pauseListeners).add(new oh0<>(listener, executor));
        return this;
    }
}
