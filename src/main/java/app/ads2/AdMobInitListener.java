/*
 * Receives the AdMob initialization result and logs it through Analytics; one shared instance is
 * created when the class loads.
 */
package app.ads2;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import logging.Analytics;
import kotlin.jvm.internal.Intrinsics;

public final class AdMobInitListener implements OnInitializationCompleteListener {
     public static final AdMobInitListener instance;
     @Override
     public final void onInitializationComplete(InitializationStatus initializationStatus) {
          // stringPlus appends the status object's string form to the prefix.
          Analytics.instance.log(Intrinsics.stringPlus("Ad Mob Initiliztion status ", initializationStatus));
     }
     static {
          instance = new AdMobInitListener();
     }
}
