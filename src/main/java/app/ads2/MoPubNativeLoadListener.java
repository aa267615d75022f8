/*
 * Bridges MoPub native ad loading to an HnativeAdvancedView. A successful load is rendered into a
 * view through AdapterHelper and set on the advanced view. A failure shows the view's loader and
 * passes the error code's name to the callback with the H_MOPUP type.
 */
package app.ads2;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import com.zenrora.hadmanager.adsmodule.customadview.HnativeAdvancedView;
import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function3;

public final class MoPubNativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {
     /**
      * Provides the context used to build the AdapterHelper.
      */
     public final MoPubAdProvider host;
     public final HnativeAdvancedView advancedView;
     public final Function3<AdType, String, HnativeAdvancedView, Unit> callback;

     public MoPubNativeLoadListener(MoPubAdProvider moPubAdProvider, HnativeAdvancedView nativeAdvancedView, Function3<? super AdType, ? super String, ? super HnativeAdvancedView, Unit> callback){
          host = moPubAdProvider;
          advancedView = nativeAdvancedView;
          this.callback = (Function3<AdType, String, HnativeAdvancedView, Unit>) callback;
     }
     @Override
     public void onNativeLoad(NativeAd nativeAd) {
          Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
          // The ad view is requested with no existing view or parent, so a new view is created for
          // this ad.
          AdapterHelper adapterHelper = new AdapterHelper(host.context, 0, 2);
          View adView = adapterHelper.getAdView(null, null, nativeAd, new ViewBinder.Builder(0).build());
          Intrinsics.checkNotNullExpressionValue(adView, "adapterHelper.getAdView(\u2026                        )");
          // Impression and click events go to the nested listener, whose methods do nothing.
          nativeAd.setMoPubNativeEventListener(new MoPubNativeAdListener());
          HnativeAdvancedView.setAdView(advancedView, null, adView, 1);}
     @Override
     public void onNativeFail(NativeErrorCode errorCode) {
          Intrinsics.checkNotNullParameter(errorCode, "errorCode");
          advancedView.setLoaderVisible(true);
          // The enum constant's name, not a message text, becomes the error string.
          callback.invoke(AdType.H_MOPUP, errorCode.name(), advancedView);
     }


     /**
      * Empty event listener attached to each loaded ad.
      */
     public static final class MoPubNativeAdListener implements NativeAd.MoPubNativeEventListener {
          @Override
          public void onImpression(View view) {
               //Implement Callbacks if needed
          }
          @Override
          public void onClick(View view) {
               //Implement Callbacks if needed
          }
     }
}
