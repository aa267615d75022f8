/*
 * Each load method reads its placement's unit id and returns with no request and no callback when
 * the id is absent or null. On success, banners and native banners go into the view passed in; on
 * failure, the callback gets the MoPub error. loadInterstitial keeps its interstitial in
 * mopubInterstitial, where AdManager.showInterstitial picks it up.
 */
package app.ads2

import adtypes.AdNetwork
import adtypes.AdPlacementKey
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.mopub.mobileads.MoPubView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView

/** The MoPub loader: banner, native banner and interstitial, reporting failures to the callback. */
class MoPubAdProvider(@JvmField val context: Context, val adUnitIds: HashMap<AdPlacementKey, String?>) {
    var mopubInterstitial: MoPubInterstitial? = null

    fun loadBanner(container: ViewGroup, callback: (AdNetwork, String, ViewGroup) -> Unit) {
        val adUnitId = adUnitIds[AdPlacementKey.H_BANNER] ?: return
        // A new MoPubView is made on every call, and when it loads it replaces whatever the
        // container held.
        val bannerAd = MoPubView(context)
        bannerAd.setAdUnitId(adUnitId)
        bannerAd.setBannerAdListener(object : MoPubView.BannerAdListener {
            override fun onBannerLoaded(banner: MoPubView) {
                container.removeAllViews()
                container.addView(banner)
            }

            override fun onBannerFailed(banner: MoPubView, errorCode: MoPubErrorCode) {
                callback(AdNetwork.H_MOPUP, errorCode.toString(), container)
            }
        })
        bannerAd.loadAd()
    }

    fun loadNativeBanner(view: HnativeBannerView, callback: (AdNetwork, String, HnativeBannerView) -> Unit) {
        val adUnitId = adUnitIds[AdPlacementKey.H_NATIVE_BANNER] ?: return
        MoPubNative(context, adUnitId, object : MoPubNative.MoPubNativeNetworkListener {
            override fun onNativeLoad(nativeAd: NativeAd) {
                val adView = AdapterHelper(context, 0, 2).getAdView(null, null, nativeAd, ViewBinder.Builder(0).build())
                HnativeBannerView.setAdView(view, null, adView, 1)
            }

            override fun onNativeFail(errorCode: NativeErrorCode) {
                // The loader is made visible before the failure callback runs.
                view.setLoaderVisible(true)
                callback(AdNetwork.H_MOPUP, errorCode.name, view)
            }
        }).makeRequest()
    }

    fun loadInterstitial(activity: Activity, callback: (AdNetwork, String) -> Unit) {
        val adUnitId = adUnitIds[AdPlacementKey.H_INTER] ?: return
        // Each call replaces the stored interstitial at once, before loading finishes, and a
        // failed load stays stored.
        mopubInterstitial = MoPubInterstitial(activity, adUnitId).also {
            it.setInterstitialAdListener(object : MoPubInterstitial.InterstitialAdListener {
                // Only failures are handled here; a loaded ad is shown later through AdManager.
                override fun onInterstitialFailed(interstitial: MoPubInterstitial, errorCode: MoPubErrorCode) {
                    callback(AdNetwork.H_MOPUP, errorCode.toString())
                }
            })
            it.load()
        }
    }
}
