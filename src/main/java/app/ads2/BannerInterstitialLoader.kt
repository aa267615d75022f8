/*
 * Loads Google Mobile Ads interstitial, adaptive banner and native banner ads from unit ids looked
 * up by placement key, and reports load failures to caller-supplied callbacks. Construction
 * initializes the SDK with the given context. A loaded interstitial is kept in interstitialAd with
 * adCallback attached. adCallback clears that field once the ad is shown and requests a new one
 * after it is dismissed. Banners are sized by computeAdSize, placed behind a loading label in the
 * caller's container, and swapped in on success. Native banners are handed to
 * NativeAdLoadedListener together with this loader.
 */
package app.ads2

import adtypes.AdNetwork
import adtypes.AdPlacementKey
import android.content.Context
import android.content.res.Resources
import android.os.RemoteException
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.vallerel.naturephotoeditor.photoframe.R
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.Analytics
import nativead.NativeAdLoadedListener
import java.util.HashMap

class BannerInterstitialLoader(
    val context: Context?,
    val adUnitIds: HashMap<AdPlacementKey, String?>?
) {
    /**
     * Non-null only while a loaded interstitial has not yet been shown. It is null before the
     * first successful load, after a failed load, and from the moment the ad is shown.
     */
    var interstitialAd: InterstitialAd? = null
    /**
     * Replaced by a new AdView on each loadBanner call that finds a unit id and a context, and
     * read back by that call's listener when the ad loads.
     */
    var bannerAd: AdView? = null

    // Starts the Mobile Ads SDK once and registers the completion listener
    init {
        // A null context throws a NullPointerException here, so every instance needs a real
        // context even though the property is nullable.
        MobileAds.initialize(context!!, AdMobInitListener.instance)
    }

    /**
     * Requests an interstitial for the H_INTER unit. callback is invoked only on failure, with the
     * SDK error message, and nothing happens when the map or that entry is null. Success shows
     * only as interstitialAd becoming non-null.
     */
    fun loadInterstitial(callback: (AdNetwork, String) -> Unit) {
        adUnitIds?.get(AdPlacementKey.H_INTER)?.let { interstitialAdUnitId: String ->

            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(
                context!!,
                interstitialAdUnitId,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        val loadedAd = ad
                        interstitialAd = loadedAd
                        // Attaching adCallback before the ad can be shown is what makes the
                        // clear-on-show and reload-on-dismiss steps run.
                        loadedAd.setFullScreenContentCallback(adCallback)
                    }

                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        callback.invoke(AdNetwork.H_ADMOB, adError.message)
                    }
                }
            )
        }
    }

    var adCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            // Clearing here means a caller that checks interstitialAd for null never gets an ad
            // that has already been displayed; it stays null until the reload started on dismissal
            // succeeds.
            interstitialAd = null
        }

        override fun onAdDismissedFullScreenContent() {
            // The reload uses a no-op callback, so a failure of this automatic reload is not
            // reported anywhere.
            loadInterstitial { _, _ -> }
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        }
    }

    /**
     * Puts a loading label into adContainer, fixes the container height and starts an adaptive
     * banner load. failedCallback receives the network, the error message and the same container.
     * Nothing is done if adUnitIds, the H_BANNER entry or context is null.
     */
    fun loadBanner(adContainer: ViewGroup, failedCallback: (AdNetwork, String, ViewGroup) -> Unit) {
        try {
            if (adUnitIds != null) {
                adUnitIds[AdPlacementKey.H_BANNER]?.let { adUnitId ->
                    if (context != null) {
                        bannerAd = AdView(context)
                        bannerAd?.setAdUnitId(adUnitId)
                        val adSize: AdSize = computeAdSize()

                        val layoutParams = adContainer.layoutParams
                        val windowManager =
                            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = windowManager.defaultDisplay
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)
                        val density = outMetrics.density
                        // A fixed 60 dp converted to pixels with rounding: at density 2.75,
                        // 60*2.75+0.5 = 165.5, truncated to 165 px. The container keeps this
                        // height whatever height computeAdSize chooses.
                        val calculatedHeightInPixels = (60 * density + 0.5f).toInt()
                        layoutParams.height = calculatedHeightInPixels
                        val adLoaderView = TextView(context)
                        adLoaderView.setText(R.string.ad_loading)
                        // -1, -1 means MATCH_PARENT in both dimensions, so the label fills the
                        // container and Gravity.CENTER centers its text.
                        adLoaderView.layoutParams = LinearLayout.LayoutParams(-1, -1)
                        adLoaderView.gravity = Gravity.CENTER
                        adContainer.addView(adLoaderView)
                        bannerAd?.setAdSize(adSize)
                        bannerAd?.setAdListener(object : AdListener() {
                            override fun onAdClosed() {
                            }

                            // On failure the loading label stays in the container; any clean-up is
                            // left to the failedCallback handler.
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                failedCallback(AdNetwork.H_ADMOB, adError.message, adContainer)
                            }

                            override fun onAdLoaded() {
                                // An Android view can have only one parent, so the banner is
                                // detached from any previous container before it is added here.
                                if (bannerAd!!.parent != null) {
                                    (bannerAd!!.parent as ViewGroup).removeView(bannerAd)
                                }
                                adContainer.removeView(adLoaderView)
                                adContainer.addView(bannerAd)
                            }
                        })
                        val adRequest = AdRequest.Builder().build()
                        bannerAd?.loadAd(adRequest)
                    }
                }
            }
        } catch (e: Resources.NotFoundException) {
            // Only Resources.NotFoundException reaches this handler, for instance from a missing
            // R.string.ad_loading; anything else thrown above propagates to the caller.
            e.printStackTrace()
        }
    }

    /**
     * The width is the full screen width in dp. The height comes from width breakpoints, capped at
     * 15% of screen height and at 90, and never below 50. Example: 360 dp wide and 640 dp tall
     * gives potentialHeight min(90, 96) = 90 and potentialAdWidth round(360/320*50) = 56, so
     * AdSize(360, 56).
     */
    fun computeAdSize(): AdSize {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // Truncating division: 1080 px at density 3.0 gives 360 dp.
        val adWidth = (widthPixels / density).toInt()
        // Screen height in dp, or -1 when the resources are not available
        val resources = context?.let { (it.applicationContext ?: it).resources }
        val displayMetrics = resources?.displayMetrics
        val calculatedHeight: Int =
            if (resources != null && displayMetrics != null && resources.configuration != null) {
                // For example, 1920 px at density 3.0 rounds to 640 dp.
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            } else {
                -1
            }
        val adSize: AdSize
        // A height of -1 falls back to AdSize.INVALID.
        if (calculatedHeight == -1) {
            adSize = AdSize.INVALID
        } else {
            val potentialHeight = Math.min(90, Math.round(calculatedHeight * 0.15f))
            val potentialAdWidth: Int
            // Breakpoints: up to 432 dp scales like 320x50, 433–526 gives 68, 527–632 scales like
            // 468x60, 633–655 gives 81, and above 655 scales like 728x90. For 800 dp,
            // round(800/728*90) = 99, which the height cap then lowers to at most 90.
            if (adWidth <= 655) {
                if (adWidth <= 632) {
                    if (adWidth <= 526) {
                        if (adWidth <= 432) {
                            potentialAdWidth = Math.round(adWidth / 320.0f * 50.0f)
                        } else {
                            potentialAdWidth = 68
                        }
                    } else {
                        potentialAdWidth = Math.round(adWidth / 468.0f * 60.0f)
                    }
                } else {
                    potentialAdWidth = 81
                }
            } else {
                potentialAdWidth = Math.round(adWidth / 728.0f * 90.0f)
            }
            // The floor of 50 wins even over the 15% cap: on a 300 dp tall screen potentialHeight
            // is 45, yet the result is 50.
            val adHeight = Math.max(Math.min(potentialAdWidth, potentialHeight), 50)
            adSize = AdSize(adWidth, adHeight)
        }
        return adSize
    }


    /**
     * Requests a native ad for the H_NATIVE_BANNER unit and routes it to a NativeAdLoadedListener
     * built with this loader and the given view. On failure the view's loader is made visible and
     * failedCallback gets the same view. Nothing is requested when the map or that entry is null.
     */
    fun loadNativeBanner(
        nativeBannerAdView: HnativeBannerView,
        failedCallback: (AdNetwork, String, HnativeBannerView) -> Unit
    ) {

        class NativeBannerAdListener : AdListener() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Analytics.log("On AdMob Failed.")
                nativeBannerAdView.setLoaderVisible(true)
                failedCallback(
                    AdNetwork.H_ADMOB,
                    adError.message,
                    nativeBannerAdView
                )
            }
        }

        adUnitIds?.get(AdPlacementKey.H_NATIVE_BANNER)?.let { adUnitId ->

            val nativeAdLoadedListener = NativeAdLoadedListener(this, nativeBannerAdView)
            val adListener = NativeBannerAdListener()
            val adLoader = com.google.android.gms.ads.AdLoader.Builder(context!!, adUnitId)
                .forNativeAd(nativeAdLoadedListener).withAdListener(adListener).build()

            val TEST_DEVICE_ID = "B3EEABB8EE11C2BE770B684D95219ECB"
            // Replaces the process-wide SDK request configuration on every call, before the load,
            // so it applies to this request and to later ones until it is set again.
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder().setTestDeviceIds(listOf(TEST_DEVICE_ID)).build()
            )
            adLoader.loadAd(AdRequest.Builder().build())

        }
    }
}
