package app.screens;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;

/**
 * One constructor stores layout views under these listener-named fields, the other creates empty
 * sets.
 */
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
    public Object extraLayout;
    public final Object resumeListeners;

    /**
     * Field names do not describe the views stored here. extraLayout is set only by this
     * constructor.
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
     * extraLayout stays null. The sets are plain HashSets, so adds from several threads need
     * outside locking.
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

    /** The main_operation_landscape_activity views, under the names ActivityOperationsLandscape reads. */
    public LinearLayout getBack() { return (LinearLayout) startListeners; }
    public LinearLayout getBorder() { return (LinearLayout) errorListeners; }
    public RecyclerView getBorderRecyclerView() { return (RecyclerView) cancelListeners; }
    public LinearLayout getEffect() { return (LinearLayout) openListeners; }
    public RecyclerView getEffectsRecyclerView() { return (RecyclerView) rewardListeners; }
    public ImageView getFrameImageView() { return (ImageView) clickListeners; }
    public ImageView getMainImageView() { return (ImageView) pauseListeners; }
    public LinearLayout getSave() { return (LinearLayout) dismissListeners; }
    public LinearLayout getSticker() { return (LinearLayout) showListeners; }
    public RelativeLayout getStickerLayout() { return (RelativeLayout) extraLayout; }
    public LinearLayout getText() { return (LinearLayout) closeListeners; }
}
