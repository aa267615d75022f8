/*
 * Shared, stateless observer for a purchase list on the premium screen; onChanged receives the
 * list and takes no action on it.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;

public final class PurchaseListObserver implements Observer<Object> {
    public static final PurchaseListObserver INSTANCE = new PurchaseListObserver();

    @Override
    public final void onChanged(Object purchases) {
        int initialState = MainActivityPremiumActivity.INITIAL_STATE;
    }
}
