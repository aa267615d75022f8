package app.fragmentstate;

import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/** View binding of layout hnative_advanced_layout: a root, b the ad container, c the frame, d the loader. */
public final class g_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public g_2(ConstraintLayout rootView, LinearLayout adContainer, ConstraintLayout root, LinearLayout loaderContainer) {
        this.a = rootView;
        this.b = adContainer;
        this.c = root;
        this.d = loaderContainer;
    }
}
