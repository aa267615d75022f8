/*
 * Builds, for each loaded ad, a NativeAdView holding only a headline TextView and puts it into the
 * given banner view.
 */
package nativead

import android.widget.TextView
import app.ads2.BannerInterstitialLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView

/** Puts a loaded AdMob native ad (its headline) into the native banner frame. */
class NativeAdLoadedListener(
    private val loader: BannerInterstitialLoader,
    private val view: HnativeBannerView
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val adView = NativeAdView(view.context)
        val headline = TextView(view.context)
        headline.text = nativeAd.headline
        adView.addView(headline)
        adView.setHeadlineView(headline)
        // The headline is registered before setNativeAd so the ads SDK links that view to the ad.
        adView.setNativeAd(nativeAd)
        view.setAdView(adView)
    }
}
