/*
 * Six function classes, three for layout containers and three for native-banner views, each pass
 * to hideBanner the BannerPosition they were built with. The layout variants hide the container
 * that the provider passes back. The view variants ignore that argument and hide the view captured
 * at construction.
 */
package app.ads2

import adtypes.AdNetwork
import adtypes.BannerPosition
import android.view.View
import android.view.ViewGroup
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import logging.Analytics

// The failure callbacks of MyApplication.loadBannerAd and loadNativeBanner: each logs which
// priority failed and hides the ad slot, so a failed ad takes no space.

class AdMobLayoutCallback(private val position: BannerPosition) : (AdNetwork, String, ViewGroup) -> Unit {
    override fun invoke(adsType: AdNetwork, message: String, container: ViewGroup) = hideBanner(position, adsType, message, container)
}

class MopubLayoutCallback(private val position: BannerPosition) : (AdNetwork, String, ViewGroup) -> Unit {
    override fun invoke(adsType: AdNetwork, message: String, container: ViewGroup) = hideBanner(position, adsType, message, container)
}

/**
 * The Facebook layout variant accepts a null container, which hideBanner then leaves alone.
 */
class FacebookLayoutCallback(private val position: BannerPosition) : (AdNetwork, String, ViewGroup?) -> Unit {
    override fun invoke(adsType: AdNetwork, message: String, container: ViewGroup?) = hideBanner(position, adsType, message, container)
}

class AdMobViewCallback(private val view: HnativeBannerView?, private val position: BannerPosition) : (AdNetwork, String, HnativeBannerView) -> Unit {
    /**
     * With a null captured view, the failure is still logged but nothing is hidden.
     */
    override fun invoke(adsType: AdNetwork, message: String, adView: HnativeBannerView) = hideBanner(position, adsType, message, view)
}

class MopubViewCallback(private val view: HnativeBannerView?, private val position: BannerPosition) : (AdNetwork, String, HnativeBannerView) -> Unit {
    override fun invoke(adsType: AdNetwork, message: String, adView: HnativeBannerView) = hideBanner(position, adsType, message, view)
}

class FacebookViewCallback(private val view: HnativeBannerView?, private val position: BannerPosition) : (AdNetwork, String?, HnativeBannerView) -> Unit {
    override fun invoke(adsType: AdNetwork, message: String?, adView: HnativeBannerView) = hideBanner(position, adsType, message, view)
}

/**
 * A null message appears as "null" in the log line, and a null container skips the hide.
 */
private fun hideBanner(position: BannerPosition, adsType: AdNetwork, message: String?, container: View?) {
    Analytics.log("Priority $position: $adsType failed with $message")
    container?.visibility = View.GONE
}
