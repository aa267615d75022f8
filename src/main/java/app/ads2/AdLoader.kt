/*
 * Loads Facebook Audience Network banner, interstitial and native-banner ads, looking up each ad
 * unit id in adUnitIds by placement key; each load returns without doing anything when that key
 * has no id. The loader keeps the current ad object of each kind in fields. A banner or
 * interstitial already held is destroyed before a new one is created. Results come back through
 * listeners: the banner listener swaps a temporary loading label for the ad view, and the
 * native-banner listener fills an inflated layout and hands it to the HnativeBannerView. Errors go
 * to the caller's callback tagged AdNetwork.H_FACEBOOK, and a dismissed interstitial at once
 * starts a new interstitial load.
 */
package app.ads2

import adtypes.AdNetwork
import adtypes.AdPlacementKey
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.vallerel.naturephotoeditor.photoframe.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdOptionsView
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdExtendedListener
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import logging.Analytics
import photoframe.templates.ViewBinder2

internal class AdLoader(
    @JvmField val context: Context?,
    val adUnitIds: HashMap<AdPlacementKey, String?>?
) {

    /* start ==> facebook ads region */
    private var bannerAd: AdView? = null
    /**
     * Placeholder label that loadBannerAd adds to the container; only BannerAdListener.onAdLoaded
     * removes it, so after a failed load it stays in the container.
     */
    private var bannerLoadingView: View? = null
    @JvmField var nativeAd: NativeAd? = null
    /**
     * Most recent native banner request; NativeBannerAdListener compares each loaded ad against
     * this field and ignores results from any other ad object.
     */
    private var nativeBannerAd: NativeBannerAd? = null

    // This ad must be load with fresh after ui not showing
    // first destroy previous ad
    var interstitialAd: InterstitialAd? = null


    /**
     * to load banner ad
     */
    fun loadBannerAd(
        container: ViewGroup,
        callback: (AdNetwork, String, ViewGroup?) -> Unit,
    ) {
        // A missing H_BANNER key or a null id both end the call here, before the container is
        // resized or given a placeholder.
        val adUnitId = adUnitIds?.get(AdPlacementKey.H_BANNER) ?: return

        // todo everything handle by height not relation with width
        val layoutParams = container.layoutParams
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        // Fixes the container height at 50dp in pixels, rounded to nearest; for example density
        // 2.75 gives 50 * 2.75 + 0.5 = 138.0, so 138 px, matching the BANNER_HEIGHT_50 size
        // requested below.
        layoutParams.height = (50 * metrics.density + 0.5f).toInt()

        val loadingView = TextView(context).apply {
            setText(R.string.ad_loading)
            this.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            setTextColor(Color.LTGRAY)
            gravity = Gravity.CENTER
        }

        container.addView(loadingView)
        // Kept so the listener can remove this exact label once the banner arrives; a later call
        // overwrites the reference with its own label.
        bannerLoadingView = loadingView

        val eventListener =
            BannerAdListener(callback, container, this)
        (bannerAd?.parent as? ViewGroup)?.removeView(bannerAd)
        bannerAd?.destroy()
        bannerAd = AdView(context, adUnitId, AdSize.BANNER_HEIGHT_50)
        val loadBannerConfig = bannerAd?.buildLoadAdConfig()?.withAdListener(eventListener)?.build()
        bannerAd?.loadAd(loadBannerConfig)

    }

    /**
     * to load interstitial ad
     */
    fun loadInterstitialAd(callback: (AdNetwork, String) -> Unit) {

        val adUnitId = adUnitIds?.get(AdPlacementKey.H_INTER) ?: return

        // Any held interstitial is destroyed even if it has loaded and not yet been shown, so each
        // call discards the queued ad and starts over.
        val adCurrent = interstitialAd

        if (adCurrent != null) {
            // already have ad in queue so destroy and load a fresh
            adCurrent.destroy()
            interstitialAd = null
        }

        val callbackFacebook = object : InterstitialAdExtendedListener {
            override fun onInterstitialActivityDestroyed() {
            }

            // Reloads through this same method, which destroys the dismissed ad first; errors from
            // this reload go to IgnoreErrorCallback and never reach the original callback.
            override fun onInterstitialDismissed(ad: Ad?) {
                // load a fresh
                loadInterstitialAd(IgnoreErrorCallback)
            }

            override fun onError(ad: Ad?, adError: AdError?) {
                // The caller hears only about failures that carry a message; a successful load is
                // not reported.
                adError?.errorMessage?.let { callback(AdNetwork.H_FACEBOOK, it) }
            }

            override fun onAdLoaded(ad: Ad?) {
            }

            override fun onAdClicked(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onInterstitialDisplayed(ad: Ad?) {
            }

            override fun onRewardedAdCompleted() {
            }

            override fun onRewardedAdServerFailed() {
            }

            override fun onRewardedAdServerSucceeded() {
            }
        }

        interstitialAd = InterstitialAd(context, adUnitId)
        val loadInterConfig =
            interstitialAd?.buildLoadAdConfig()?.withAdListener(callbackFacebook)?.build()
        // Not null here because the field was assigned two lines above.
        interstitialAd!!.loadAd(loadInterConfig)
    }

    /**
     * to load native_banner ad
     */
    fun loadNativeBannerAd(
        view: HnativeBannerView,
        callback: (AdNetwork, String?, HnativeBannerView) -> Unit
    ) {
        // todo add multiple placementId support
        val adUnitId = adUnitIds?.get(AdPlacementKey.H_NATIVE_BANNER) ?: return

        val nativeAdListener = NativeBannerAdListener(view, callback, this)

        // The field is set before loadAd so that the listener's identity check recognises this ad
        // as the current one when its result arrives.
        NativeBannerAd(context, adUnitId).also {
            nativeBannerAd = it
            it.loadAd(
                it.buildLoadAdConfig().withAdListener(nativeAdListener).build()
            )
        }
    }
    /* end ==> facebook ads region */


    private class BannerAdListener(
        private val callback: (AdNetwork, String, ViewGroup?) -> Unit,
        private val container: ViewGroup,
        private val adLoader: AdLoader
    ) : AdListener {

        override fun onLoggingImpression(ad: Ad?) {
        }

        override fun onAdClicked(ad: Ad?) {
        }

        override fun onError(ad: Ad?, adError: AdError?) {
            // Logs the SDK message and then hands the container back with it.
            Analytics.logTree.log(adError!!.errorMessage)

            callback(AdNetwork.H_FACEBOOK, adError.errorMessage, container)
        }

        override fun onAdLoaded(ad: Ad?) {
            container.visibility = View.VISIBLE
            // Adds whatever banner the loader holds when this fires, so a newer AdView from a
            // later call replaces this one. Android allows a view only one parent, and addView
            // throws if the banner is still attached elsewhere, so it is detached first.
            adLoader.bannerLoadingView?.let { container.removeView(it) }
            if (adLoader.bannerAd?.parent != null) {
                (adLoader.bannerAd?.parent as ViewGroup).removeView(adLoader.bannerAd)
            }

            container.addView(adLoader.bannerAd)
        }
    }


    private class NativeBannerAdListener(
        private val hNativeBannerView: HnativeBannerView,
        private val callback: (AdNetwork, String?, HnativeBannerView) -> Unit,
        private val adLoader: AdLoader
    ) : NativeAdListener {
        override fun onMediaDownloaded(p0: Ad?) {}
        override fun onAdClicked(ad: Ad?) {}

        override fun onLoggingImpression(ad: Ad?) {}

        override fun onAdLoaded(placementId: Ad?) {
            val nativeAdC = adLoader.nativeBannerAd
            // Drops results for ads that a later loadNativeBannerAd call has superseded.
            if (nativeAdC == null || nativeAdC !== placementId) {
                return
            }

            val context = hNativeBannerView.context
            val nativeAd = nativeAdC as NativeBannerAd
            // Unregister last ad
            nativeAd.unregisterView()

            val adView = LayoutInflater.from(context)
                .inflate(R.layout.fb_native_banner_layout, null, false)

            // Each required child is looked up; if one is absent the listener throws, naming the
            // missing resource.
            val adChoicesContainer = ViewBinder2.findOptionalView<RelativeLayout>(adView, R.id.ad_choices_container)
                ?: throw missingView(adView, R.id.ad_choices_container)
            val nativeAdCallToAction = ViewBinder2.findOptionalView<Button>(adView, R.id.native_ad_call_to_action)
                ?: throw missingView(adView, R.id.native_ad_call_to_action)
            // The layout's root must be a NativeAdLayout, or this cast throws ClassCastException.
            val nativeAdLayout = adView as NativeAdLayout
            val nativeAdSocialContext = ViewBinder2.findOptionalView<TextView>(adView, R.id.native_ad_social_context)
                ?: throw missingView(adView, R.id.native_ad_social_context)
            val sponsoredLabel = ViewBinder2.findOptionalView<TextView>(adView, R.id.native_ad_sponsored_label)
                ?: throw missingView(adView, R.id.native_ad_sponsored_label)
            val nativeAdTitle = ViewBinder2.findOptionalView<TextView>(adView, R.id.native_ad_title)
                ?: throw missingView(adView, R.id.native_ad_title)
            val nativeAdIconView = ViewBinder2.findOptionalView<MediaView>(adView, R.id.native_icon_view)
                ?: throw missingView(adView, R.id.native_icon_view)

            // Built with the loader's context, not the view's context taken above.
            val adOptionsView = AdOptionsView(adLoader.context, nativeAd, nativeAdLayout)

            // Setting the Text.
            nativeAdCallToAction.text = nativeAd.adCallToAction
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when there is no call to action.
            nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = nativeAd.advertiserName
            nativeAdSocialContext.text = nativeAd.adSocialContext
            sponsoredLabel.text = nativeAd.sponsoredTranslation

            // You can use the following to specify the clickable areas.
            val clickableViews: MutableList<View> = ArrayList()
            // Only the title and the call-to-action button are passed as clickable areas.
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)

            // Emptied first so repeated loads do not stack options views; index 0 puts the options
            // view before any children added later.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Now we register the view for interaction
            nativeAd.registerViewForInteraction(
                nativeAdLayout, nativeAdIconView, clickableViews
            )

            // The HnativeBannerView receives the layout only after every field is filled and
            // registered.
            hNativeBannerView.setAdView(nativeAdLayout)
        }

        override fun onError(placementId: Ad?, adError: AdError?) {
            // The loader is shown on failure, and the message passed on may be null.
            hNativeBannerView.setLoaderVisible(true)
            callback(AdNetwork.H_FACEBOOK, adError?.errorMessage, hNativeBannerView)
        }

        // Error raised when the inflated layout lacks one of the required child views
        private fun missingView(adView: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + adView.resources.getResourceName(id))
    }


    // Errors from the reload after a dismissed interstitial are dropped
    private object IgnoreErrorCallback : (AdNetwork, String) -> Unit {

        /**
         * Both arguments are discarded; one shared instance serves every reload.
         */
        override fun invoke(adsTyep: AdNetwork, errorMessage: String) {
        }
    }
}
