/*
 * Shared, stateless LiveData observer for the premium screen; onChanged receives the new value and
 * takes no action on it.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity;

public final class MapObserver implements Observer<Object> {
    public static final MapObserver INSTANCE = new MapObserver();

    @Override
    public final void onChanged(Object map) {
        int initialState = MainActivityPremiumActivity.INITIAL_STATE;
    }
}
