package app.ads2;

import analytics.Analytics;
import ads.util.Checks;
import android.view.View;
import android.view.ViewGroup;
import base.CaptureResult;
import adtypes.AdType;
import functions.Function3;
import lambdas.LambdaBase;

/**
 * Holds no state, so one shared instance serves every banner container.
 */
public final class BannerHideRetryHandler extends LambdaBase implements Function3 {
     public static final BannerHideRetryHandler instance;

     static {
          instance = new BannerHideRetryHandler();
     }

     public BannerHideRetryHandler(){
          super(3);
     }

     @Override
     public Object invoke(Object o, Object o2, Object o3) {
          AdType adsType = (AdType) o;
          String message = (String) o2;
          ViewGroup adContainerView = (ViewGroup) o3;
          // All three arguments are checked before the log and the visibility change.
          Checks.checkNotNullParameter(adsType, "adsType");
          Checks.checkNotNullParameter(message, "message");
          Checks.checkNotNullParameter(adContainerView, "adContainerView");
          Analytics.instance.log(Checks.stringPlus("hShowBannerWithOutFallback ", message));
          // GONE, not INVISIBLE, so the failed banner takes no layout space.
          adContainerView.setVisibility(View.GONE);
          return CaptureResult.INSTANCE;
     }
}
