package app.ads2;

import analytics.Analytics;
import ads.util.Checks;
import android.app.Activity;
import base.CaptureResult;
import adtypes.AdType;
import functions.Function2;
import lambdas.LambdaBase;

/**
 * Takes an ad type and an error message, logs the message, then shows the delete dialog for that
 * type on the held activity.
 */
public final class FacebookFailureLogger extends LambdaBase implements Function2 {
     public final Activity activity;
     public FacebookFailureLogger(Activity activity){
          super(2);
          this.activity = activity;
     }
     @Override
     public Object invoke(Object o, Object o2) {
          // Casts throw ClassCastException if invoke gets arguments of other types.
          AdType adsType = (AdType) o;
          String errorMessage = (String) o2;
          // Both arguments are checked before the log and the dialog run.
          Checks.checkNotNullParameter(adsType, "adsType");
          Checks.checkNotNullParameter(errorMessage, "errorMessage");
          Analytics.instance.log(Checks.stringPlus("hFacebookManger failed with errorr message ", errorMessage));
          DeleteDialog.show(DeleteDialog.instance, adsType, activity);
          return CaptureResult.INSTANCE;
     }
}
