package app.callbacks;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;

public final class PurchaseListObserver implements androidx.lifecycle.h0_2 {
    public static final PurchaseListObserver INSTANCE = new PurchaseListObserver();

    @Override
    public final void a(Object purchases) {
        int initialState = MainActivityPremiumActivity.INITIAL_STATE;
    }
}
