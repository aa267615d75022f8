/*
 * Handles a failed banner by logging the message through Analytics and hiding the container that
 * was meant to hold it; a single instance is created when the class loads.
 */
package app.ads2;

import logging.Analytics;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.view.ViewGroup;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class BannerHideHandler extends Lambda<Unit> implements Function3<AdType, String, ViewGroup, Unit> {
     public static final BannerHideHandler instance;

     static {
          instance = new BannerHideHandler();
     }

     public BannerHideHandler(){
          super(3);
     }
     @Override
     public Unit invoke(AdType o, String o2, ViewGroup o3) {
          AdType adsType = (AdType) o;
          String message = (String) o2;
          ViewGroup adContainerView = (ViewGroup) o3;
          // A null argument makes Kotlin's check throw, so the container is left as it was.
          Intrinsics.checkNotNullParameter(adsType, "adsType");
          Intrinsics.checkNotNullParameter(message, "message");
          Intrinsics.checkNotNullParameter(adContainerView, "adContainerView");
          Analytics.instance.log(Intrinsics.stringPlus("hShowBannerWithOutFallback ", message));
          // GONE removes the container from layout, so neighbouring views take up its space.
          adContainerView.setVisibility(View.GONE);
          return Unit.INSTANCE;
     }
}
