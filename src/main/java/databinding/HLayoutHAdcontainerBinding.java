/*
 * Stores four views of one inflated layout for direct access: the outer rootView, a second
 * ConstraintLayout named root, adContainer and a ShimmerFrameLayout. All are public final fields,
 * set only by the constructor.
 */
package databinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

/** View binding of layout hnative_banner_layout. */
public final class HLayoutHAdcontainerBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout adContainer;
    public final ConstraintLayout root;
    public final ShimmerFrameLayout shimmerLoader;

    public HLayoutHAdcontainerBinding(ConstraintLayout rootView, ConstraintLayout adContainer, ConstraintLayout root, ShimmerFrameLayout shimmerLoader) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.root = root;
        this.shimmerLoader = shimmerLoader;
    }
}
