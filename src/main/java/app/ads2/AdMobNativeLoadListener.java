/*
 * Listens for AdMob native ad load failures on one HnativeAdvancedView. On failure it shows the
 * view's loader and forwards the error message to the callback with the H_ADMOB type; other
 * AdListener events keep their inherited behaviour.
 */
package app.ads2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import kotlin.jvm.internal.Intrinsics;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeAdvancedView;
import kotlin.Unit;
import adtypes.AdType;
import kotlin.jvm.functions.Function3;

/** Load listener */
public final class AdMobNativeLoadListener extends AdListener {
     public final HnativeAdvancedView view;
     public final Function3<AdType, String, HnativeAdvancedView, Unit> callback;
     public AdMobNativeLoadListener(HnativeAdvancedView view, Function3<? super AdType, ? super String, ? super HnativeAdvancedView, Unit> callback){
          super();
          this.view = view;
          this.callback = (Function3<AdType, String, HnativeAdvancedView, Unit>) callback;
     }

     /** When an error occurs */
     @Override
     public void onAdFailedToLoad(LoadAdError loadAdError) {
          Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
          // The loader is made visible before the callback runs, so the callback receives the view
          // in its loading state.
          view.setLoaderVisible(true);
          callback.invoke(AdType.H_ADMOB, loadAdError.getMessage(), view);
     }
}
