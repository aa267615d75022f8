package app.callbacks;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;

public final class MapObserver implements androidx.lifecycle.h0_2 {
    public static final MapObserver INSTANCE = new MapObserver();

    @Override
    public final void a(Object map) {
        int initialState = MainActivityPremiumActivity.INITIAL_STATE;
    }
}
