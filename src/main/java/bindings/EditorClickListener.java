/*
 * Bundles the landscape editor's fifteen views into one object. The constructor stores each
 * argument in the field of the same name, and the fields are final, so each reference stays fixed
 * for the object's life.
 */
package bindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of main_operation_landscape_activity, the binding of the landscape frame editor.
 */
public final class EditorClickListener {
    public final ConstraintLayout rootView;
    public final LinearLayout back;
    public final LinearLayout border;
    public final RecyclerView borderRecyclerView;
    public final LinearLayout effect;
    public final RecyclerView effectsRecyclerView;
    public final ImageView frameImageView;
    public final ConstraintLayout imageLayout;
    public final ImageView mainImageView;
    public final RelativeLayout mainLayout;
    public final LinearLayout save;
    public final LinearLayout sticker;
    public final RelativeLayout stickerLayout;
    public final LinearLayout text;
    public final LinearLayout toolsLayout;

    /**
     * Parameters come in the same order as the fields. Several share a type: seven LinearLayouts,
     * and two each of RecyclerView, ImageView, ConstraintLayout and RelativeLayout. Passing two of
     * the same type in swapped order still compiles, but binds each field to the other view.
     */
    public EditorClickListener(ConstraintLayout rootView, LinearLayout back, LinearLayout border, RecyclerView borderRecyclerView, LinearLayout effect, RecyclerView effectsRecyclerView, ImageView frameImageView, ConstraintLayout imageLayout, ImageView mainImageView, RelativeLayout mainLayout, LinearLayout save, LinearLayout sticker, RelativeLayout stickerLayout, LinearLayout text, LinearLayout toolsLayout) {
        this.rootView = rootView;
        this.back = back;
        this.border = border;
        this.borderRecyclerView = borderRecyclerView;
        this.effect = effect;
        this.effectsRecyclerView = effectsRecyclerView;
        this.frameImageView = frameImageView;
        this.imageLayout = imageLayout;
        this.mainImageView = mainImageView;
        this.mainLayout = mainLayout;
        this.save = save;
        this.sticker = sticker;
        this.stickerLayout = stickerLayout;
        this.text = text;
        this.toolsLayout = toolsLayout;
    }
}
