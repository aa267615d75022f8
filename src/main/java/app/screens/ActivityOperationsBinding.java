/*
 * Holds direct references to the portrait frame editor's views, so callers reach them through
 * fields rather than by looking up ids. The constructor takes seventeen views but keeps only
 * twelve; root, appBarLayout, mainLayout, toolbar and toolsLayout are accepted and dropped. Every
 * kept field is final, so the set of views is fixed once the binding exists.
 */
package app.screens;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;

/**
 * View binding of main_operation_activity (the portrait frame editor). canvasView is the
 * imageLayout that holds the photo, the frame and the stickers, and that a save captures. Only the
 * views the editor and its callbacks read are kept.
 */
public final class ActivityOperationsBinding {
    public final LinearLayout border;
    public final RecyclerView borderRecyclerView;
    public final LinearLayout effect;
    public final RecyclerView effectsRecyclerView;
    public final ImageView frameImageView;
    /**
     * Filled from the imageLayout argument; no parameter is named canvasView.
     */
    public final ConstraintLayout canvasView;
    public final ImageView mainImageView;
    public final HnativeBannerView nativeAdView;
    public final LinearLayout save;
    public final LinearLayout sticker;
    public final RelativeLayout stickerLayout;
    public final LinearLayout text;

    /**
     * Arguments are matched by position only, so swapping two views of the same type, such as two
     * LinearLayouts, still compiles but binds the wrong view to a field.
     */
    public ActivityOperationsBinding(ConstraintLayout root, AppBarLayout appBarLayout, LinearLayout border,
            RecyclerView borderRecyclerView, LinearLayout effect, RecyclerView effectsRecyclerView, ImageView frameImageView,
            ConstraintLayout imageLayout, ImageView mainImageView, RelativeLayout mainLayout, HnativeBannerView nativeAdView,
            LinearLayout save, LinearLayout sticker, RelativeLayout stickerLayout, LinearLayout text, Toolbar toolbar,
            LinearLayout toolsLayout) {
        this.border = border;
        this.borderRecyclerView = borderRecyclerView;
        this.effect = effect;
        this.effectsRecyclerView = effectsRecyclerView;
        this.frameImageView = frameImageView;
        this.canvasView = imageLayout;
        this.mainImageView = mainImageView;
        this.nativeAdView = nativeAdView;
        this.save = save;
        this.sticker = sticker;
        this.stickerLayout = stickerLayout;
        this.text = text;
    }
}
