package ads;

import android.app.Activity;

/**
 * Ad helper of one editor screen. It belongs to its activity and tells the AdListener about ads
 * shown over it; the app's ads are loaded and shown by app.ads2.AdManager.
 */
public class AdManager {
    public final Activity activity;
    public final AdListener listener;

    public AdManager(Activity activity, AdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public interface AdListener {
    }
}
