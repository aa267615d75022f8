/*
 * Decides, at an interstitial moment, whether to show an ad from the network named by AdManager's
 * interstitial priority or to fall back to the premium offer. An ad that is ready is shown only
 * when the device is online and not purchased. A missing ad starts a load with a failure fallback
 * for that network, and the billing status from BillingPrefs then picks a dialog, a log line or
 * nothing.
 */
package app.ads

import adtypes.BannerPosition
import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.ads2.AdManager
import app.ads2.AdMobFailureFallback
import app.ads2.FacebookFailureFallback
import app.ads2.MopubFailureFallback
import app.billing.BillingPremiumDialog
import com.vallerel.naturephotoeditor.photoframe.MyApplication
import com.vallerel.naturephotoeditor.photoframe.activities.MainActivityPremiumActivity
import com.vallerel.naturephotoeditor.photoframe.billin.BillingStatus
import logging.Analytics
import prefs.BillingPrefs

object AdHelper {
    @JvmStatic
    fun showInterstitialOrPremium(activity: Activity) {
        // Stays false unless the prioritised network already holds a loaded interstitial; a
        // priority value that matches no branch also leaves it false and leads to the billing
        // path.
        var available = false
        when (AdManager.getInterstitialPriorityType()) {
            BannerPosition.H_AD_MOB -> if (AdManager.bannerInterstitialLoader != null && AdManager.bannerInterstitialLoader!!.interstitialAd != null) {
                available = true
            } else {
                // Only a load is started here, so no ad is shown on this call, and the billing
                // branch below still runs.
                AdManager.bannerInterstitialLoader?.loadInterstitial(AdMobFailureFallback(activity))
            }
            BannerPosition.H_MOP_UP -> if (AdManager.mopubAdProvider != null && AdManager.mopubAdProvider!!.mopubInterstitial != null && AdManager.mopubAdProvider!!.mopubInterstitial != null &&
                AdManager.mopubAdProvider!!.mopubInterstitial!!.isReady
            ) {
                available = true
            } else {
                AdManager.mopubAdProvider?.loadInterstitial(activity, MopubFailureFallback(activity))
            }
            BannerPosition.H_FACEBOOK -> if (AdManager.adLoader != null && AdManager.adLoader!!.interstitialAd != null &&
                AdManager.adLoader!!.interstitialAd!!.isAdLoaded
            ) {
                available = true
            } else {
                AdManager.adLoader?.loadInterstitialAd(FacebookFailureFallback(activity))
            }
        }
        if (available) {
            Analytics.log("Ad Available")
            if (MyApplication.isNetworkConnected() && !MyApplication.isPurchased) {
                AdManager.showInterstitial(activity, AdManager.getInterstitialPriorityType())
            }
        } else {
            // A fresh BillingPrefs replaces the shared companion field on every call, so getStatus
            // below and any later reader use the new instance.
            MyApplication.billingHelper = BillingPrefs(MyApplication.instance)
            when (MyApplication.billingHelper.getStatus()) {
                BillingStatus.Showdialog -> {
                    Analytics.log("Show Dialog")
                    // The cast throws ClassCastException unless the caller is an
                    // AppCompatActivity, which is needed for its supportFragmentManager.
                    val supportFragmentManager =
                        (activity as AppCompatActivity).supportFragmentManager
                    // When the dialog invokes this lambda, it opens MainActivityPremiumActivity
                    // from the calling activity.
                    val premiumDialog = BillingPremiumDialog {
                        val intent1 = Intent(activity, MainActivityPremiumActivity::class.java)
                        activity.startActivity(intent1)
                    }
                    premiumDialog.show(supportFragmentManager, "")
                }
                BillingStatus.Lockapp -> {
                    Analytics.log("Lock App")
                }
                else -> {
                    Analytics.log("Do NOting")
                }
            }
        }
    }

    /** The premium screen was closed (cancel or close): the billing prefs are read again, as above. */
    @JvmStatic
    fun onScreenClosed(activity: Activity) {
        // Only billingHelper is replaced here; the companion isPurchased flag is not touched.
        MyApplication.billingHelper = BillingPrefs(activity)
        Analytics.log("Premium screen closed, status ${MyApplication.billingHelper.getStatus()}")
    }
}
