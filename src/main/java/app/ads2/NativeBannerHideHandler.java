/*
 * Handles a failed native banner shown without fallback by logging the error message through
 * Analytics; unlike the banner handlers, it leaves the HnativeBannerView's visibility unchanged.
 */
package app.ads2;

import logging.Analytics;
import kotlin.jvm.internal.Intrinsics;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class NativeBannerHideHandler extends Lambda<Unit> implements Function3<AdType, String, HnativeBannerView, Unit> {
     public static final NativeBannerHideHandler instance;

     static {
          instance = new NativeBannerHideHandler();
     }


     public NativeBannerHideHandler(){
          super(3);
     }

     @Override
     public Unit invoke(AdType o, String o2, HnativeBannerView o3) {
          AdType adsType = (AdType) o;
          String errorMessage = (String) o2;
          HnativeBannerView hAdContainer = (HnativeBannerView) o3;
          // All three arguments must be non-null, although only the message is used; a null
          // container still makes the check throw.
          Intrinsics.checkNotNullParameter(adsType, "adsType");
          Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
          Intrinsics.checkNotNullParameter(hAdContainer, "hAdContainer");
          // The ad type and container serve only the null checks; nothing but the log line results
          // from this call.
          Analytics.instance.log(Intrinsics.stringPlus("hShowNativeBannerWithOutFallback ", errorMessage));
          return Unit.INSTANCE;
     }
}
