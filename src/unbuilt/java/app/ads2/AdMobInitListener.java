package app.ads2;

import admobinit.InitCompleteListener;
import admobinit.InitStatus;
import analytics.Analytics;
import ads.util.Checks;

/**
 * Holds no state and only logs the status it receives; no field changes on completion.
 */
public final class AdMobInitListener implements InitCompleteListener {
     public static final AdMobInitListener instance;
     @Override
     public final void onInitComplete(InitStatus initializationStatus) {
          Analytics.instance.log(Checks.stringPlus("Ad Mob Initiliztion status ", initializationStatus));
     }
     static {
          instance = new AdMobInitListener();
     }
}
