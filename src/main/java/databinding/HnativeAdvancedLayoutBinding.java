/*
 * Keeps four views of one inflated layout as public final fields, set once by the constructor: the
 * outer rootView, an inner ConstraintLayout named root, and two LinearLayouts, adContainer and
 * loaderContainer.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout hnative_advanced_layout. */
public final class HnativeAdvancedLayoutBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout adContainer;
    public final ConstraintLayout root;
    public final LinearLayout loaderContainer;

    public HnativeAdvancedLayoutBinding(ConstraintLayout rootView, LinearLayout adContainer, ConstraintLayout root, LinearLayout loaderContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.root = root;
        this.loaderContainer = loaderContainer;
    }
}
