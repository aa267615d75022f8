package app.ads2;

import analytics.Analytics;
import ads.util.Checks;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView;
import base.CaptureResult;
import adtypes.AdType;
import functions.Function3;
import lambdas.LambdaBase;

/**
 * Holds no state, so one shared instance serves every native banner container.
 */
public final class NativeBannerHideHandler extends LambdaBase implements Function3 {
     public static final NativeBannerHideHandler instance;

     static {
          instance = new NativeBannerHideHandler();
     }


     public NativeBannerHideHandler(){
          super(3);
     }

     @Override
     public Object invoke(Object o, Object o2, Object o3) {
          AdType adsType = (AdType) o;
          String errorMessage = (String) o2;
          HnativeBannerView hAdContainer = (HnativeBannerView) o3;
          // Unlike the banner handlers, the container is only checked for null; its visibility is
          // left unchanged.
          Checks.checkNotNullParameter(adsType, "adsType");
          Checks.checkNotNullParameter(errorMessage, "errorMessage");
          Checks.checkNotNullParameter(hAdContainer, "hAdContainer");
          Analytics.instance.log(Checks.stringPlus("hShowNativeBannerWithOutFallback ", errorMessage));
          return CaptureResult.INSTANCE;
     }
}
