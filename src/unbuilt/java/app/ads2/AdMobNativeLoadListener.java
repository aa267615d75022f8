package app.ads2;

import admobads.AdListenerBase;
import admobads.LoadFailure;
import ads.util.Checks;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeAdvancedView;
import base.CaptureResult;
import adtypes.AdType;
import functions.Function3;

/** Load listener */
public final class AdMobNativeLoadListener extends AdListenerBase {
     public final HnativeAdvancedView view;
     public final Function3<AdType, String, HnativeAdvancedView, CaptureResult> callback;
     public AdMobNativeLoadListener(HnativeAdvancedView view, Function3<? super AdType, ? super String, ? super HnativeAdvancedView, CaptureResult> callback){
          super();
          this.view = view;
          // The cast only narrows the generics; invoke is always called with AdType, a String and
          // the held view.
          this.callback = (Function3<AdType, String, HnativeAdvancedView, CaptureResult>) callback;
     }

     /** When an error occurs */
     @Override
     public void onLoadFailed(LoadFailure loadAdError) {
          Checks.checkNotNullParameter(loadAdError, "loadAdError");
          // The loader is shown before the callback, so any view change the callback makes comes
          // after it.
          view.setLoaderVisible(true);
          callback.invoke(AdType.H_ADMOB, loadAdError.message, view);
     }
}
