/*
 * Receives callbacks when an ad starts, is requested, or reports an event.
 */
package ads.util;

import com.google.android.gms.internal.ads.zzbcz;

public interface AdStateListener {
    void onAdStarted();

    void onAdRequest(zzbcz adRequest);

    void onAdEvent(AdEventInfo adEvent);
}
