/*
 * Reacts to an AdMob failure callback by writing the error message to Analytics and then showing
 * DeleteDialog for the reported ad type on the activity given at construction.
 */
package app.ads2;

import logging.Analytics;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AdMobFailureLogger extends Lambda<Unit> implements Function2<AdType, String, Unit> {
     public final Activity activity;
     public AdMobFailureLogger(Activity activity){
          // The arity 2 passed to Lambda matches the two invoke arguments, the ad type and the
          // error message.
          super(2);
          this.activity = activity;
     }

     @Override
     public Unit invoke(AdType o, String o2) {
          AdType adsType = (AdType) o;
          String errorMessage = (String) o2;
          Intrinsics.checkNotNullParameter(adsType, "adsType");
          Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
          Analytics.instance.log(Intrinsics.stringPlus("hAdMobManager failed with errorr message ", errorMessage));
          DeleteDialog.show(DeleteDialog.instance, adsType, activity);
          return Unit.INSTANCE;
     }
}
