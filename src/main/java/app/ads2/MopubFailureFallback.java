/*
 * Handles a failed MoPub ad load by logging the error message through Analytics and then showing
 * DeleteDialog for the failed ad type on the activity given at construction.
 */
package app.ads2;

import logging.Analytics;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/** This is mopub failure fallback */
public final class MopubFailureFallback extends Lambda<Unit> implements Function2<AdType, String, Unit> {
     public final Activity activity;
     public MopubFailureFallback(Activity activity){
          super(2);
          this.activity = activity;
     }
     @Override
     public Unit invoke(AdType o, String o2) {
          AdType adsType = (AdType) o;
          String errorMessage = (String) o2;
          // Both arguments must be non-null; Kotlin's check throws before anything is logged or
          // shown.
          Intrinsics.checkNotNullParameter(adsType, "adsType");
          Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
          // stringPlus joins the fixed prefix and the error message.
          Analytics.instance.log(Intrinsics.stringPlus("OnMop failed with errorr message ", errorMessage));
          DeleteDialog.show(DeleteDialog.instance, adsType, activity);
          return Unit.INSTANCE;}
}
