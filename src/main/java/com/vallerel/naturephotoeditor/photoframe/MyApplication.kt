/*
 * On start, the Application class records itself in companion fields, reads the purchase state and
 * puts the NaturePhotoDb database into DatabaseHolder. It also registers one ad loader per network
 * in AdManager, with placement IDs taken from string resources. Its companion is the shared entry
 * point the app uses to load banner and native banner ads. Each load first checks connectivity and
 * isPurchased, then dispatches on a BannerPosition to whichever loader AdManager holds. These
 * loaders and priorities come from onCreate, so the companion ad calls depend on it having run.
 */
package com.vallerel.naturephotoeditor.photoframe

import adtypes.AdNetwork
import adtypes.AdPlacementKey
import adtypes.BannerPosition
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.widget.FrameLayout
import app.ads2.AdLoader
import app.ads2.AdManager
import app.ads2.AdMobLayoutCallback
import app.ads2.AdMobViewCallback
import app.ads2.BannerHideCallback
import app.ads2.BannerHideHandler
import app.ads2.BannerHideRetryHandler
import app.ads2.BannerInterstitialLoader
import app.ads2.FacebookLayoutCallback
import app.ads2.FacebookViewCallback
import app.ads2.MoPubAdProvider
import app.ads2.MopubLayoutCallback
import app.ads2.MopubViewCallback
import com.vallerel.naturephotoeditor.photoframe.billin.BillingClientLifecycle
import com.vallerel.naturephotoeditor.photoframe.database.database.NaturePhotoDb
import com.zenrora.hadmanager.adsmodule.customadview.HnativeBannerView
import data.DatabaseHolder
import logging.Analytics
import prefs.BillingPrefs

class MyApplication : Application() {
    /**
     * Looked up through getInstance on every read rather than held in a field.
     */
    val billingClientLifecycle: BillingClientLifecycle
        get() = BillingClientLifecycle.getInstance(this)

    override fun onCreate() {
        super.onCreate()
        // instance is set first because isNetworkConnected and AdHelper read it; until it is set,
        // isNetworkConnected returns false.
        instance = this
        appContext = this
        billingHelper = BillingPrefs(this)
        // isPurchased is read once here; while it is true, the companion ad methods skip all work.
        isPurchased = billingHelper.isPurchased()
        // The !! makes startup fail with NullPointerException if getDatabase returns null.
        val db: NaturePhotoDb = NaturePhotoDb.getDatabase(
            this
        )!!
        DatabaseHolder.database = db

        // Fills AdManager's three loaders and its priority settings, which every companion ad
        // method reads.
        setUpFacebookAd()

    }

    companion object {
        var instance: MyApplication? = null
            private set

        lateinit var appContext: Context
        /**
         * Loads a banner into layout using whichever network getBannerPriorityType currently
         * names; after setUpFacebookAd, that is H_MOP_UP. Each network gets a layout callback
         * carrying the same priority value. A priority with no matching branch, or a loader that
         * is still null, loads nothing.
         */
        fun loadBannerAd(layout: FrameLayout) {

            if (!MyApplication.isNetworkConnected())
                return
            if (MyApplication.isPurchased)
                return


            when (AdManager.getBannerPriorityType()
            ) {
                BannerPosition.H_AD_MOB -> if (AdManager.bannerInterstitialLoader != null) {
                    AdManager.bannerInterstitialLoader
                        ?.loadBanner(
                            layout,
                            AdMobLayoutCallback(AdManager.getBannerPriorityType())
                        )
                }
                BannerPosition.H_MOP_UP -> if (AdManager.mopubAdProvider != null) {
                    AdManager.mopubAdProvider
                        ?.loadBanner(
                            layout,
                            MopubLayoutCallback(AdManager.getBannerPriorityType())
                        )
                }
                BannerPosition.H_FACEBOOK -> if (AdManager.adLoader != null) {
                    AdManager.adLoader?.loadBannerAd(
                        layout,
                        FacebookLayoutCallback(AdManager.getBannerPriorityType())
                    )
                }
            }

        }

        /**
         * Makes the same checks as loadBannerAd but is driven by the native banner priority, which
         * is H_AD_MOB after setUpFacebookAd. It uses view callbacks that also receive
         * nativeAdView.
         */
        @JvmOverloads
        fun loadNativeBanner(nativeAdView: HnativeBannerView, type: BannerPosition? = null) {
            if (!MyApplication.isNetworkConnected())
                return
            if (!MyApplication.isPurchased)
            {
                when (AdManager.getNativeBannerPriorityType()
                ) {
                    BannerPosition.H_AD_MOB -> if (AdManager.bannerInterstitialLoader != null) {
                        AdManager.bannerInterstitialLoader
                            ?.loadNativeBanner(
                                nativeAdView,
                                AdMobViewCallback(nativeAdView, AdManager.getNativeBannerPriorityType())
                            )
                    }

                    BannerPosition.H_MOP_UP -> if (AdManager.mopubAdProvider != null) {
                        AdManager.mopubAdProvider?.loadNativeBanner(
                            nativeAdView,
                            MopubViewCallback(nativeAdView, AdManager.getNativeBannerPriorityType())
                        )
                    }

                    BannerPosition.H_FACEBOOK -> if (AdManager.adLoader != null) {
                        AdManager.adLoader?.loadNativeBannerAd(
                            nativeAdView,
                            FacebookViewCallback(
                                nativeAdView,
                                AdManager.getNativeBannerPriorityType()
                            )
                        )
                    }
                }
            }

        }


        /**
         * Like loadBannerAd, but the caller names the network, and shared handler singletons take
         * the place of per-call callbacks; a null type reaches the empty branch and loads nothing.
         */
        fun loadBannerAdWithType(layout: FrameLayout, bannerPriorityType: BannerPosition?) {
            if (!isNetworkConnected())
                return
            if (isPurchased)
                return

            when (bannerPriorityType
            ) {
                BannerPosition.H_AD_MOB -> if (AdManager.bannerInterstitialLoader != null) {
                    AdManager.bannerInterstitialLoader
                        ?.loadBanner(
                            layout,
                            BannerHideHandler.instance
                        )
                }
                BannerPosition.H_MOP_UP -> if (AdManager.mopubAdProvider != null) {
                    AdManager.mopubAdProvider?.loadBanner(
                        layout,
                        BannerHideRetryHandler.instance
                    )
                }
                BannerPosition.H_FACEBOOK -> if (AdManager.adLoader != null) {
                    AdManager.adLoader?.loadBannerAd(
                        layout, BannerHideCallback.instance
                    )
                }
                null -> {}
            }
        }

        /**
         * Returns true as soon as any entry in allNetworkInfo is CONNECTED, and false otherwise.
         * Before onCreate sets instance, the safe call yields null and the cast to
         * ConnectivityManager throws. The catch absorbs that, leaving cm null and the result
         * false.
         */
        fun isNetworkConnected(): Boolean {
            var cm: ConnectivityManager? = null
            try {
                cm = instance
                    ?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (cm != null) {
                val networkInfos = cm.allNetworkInfo
                for (ni in networkInfos) {
                    if (ni.state == NetworkInfo.State.CONNECTED) return true
                }
            }
            return false
        }


        /**
         * Shared purchase flag; all three load methods return early while it is true.
         */
        var isPurchased = false
        /**
         * Reading this before onCreate throws UninitializedPropertyAccessException; AdHelper
         * replaces it with fresh instances.
         */
        lateinit var billingHelper: BillingPrefs

    }

    /**
     * Builds one placement map per network, keyed by AdPlacementKey, and hands each map to that
     * network's loader constructor.
     */
    fun setUpFacebookAd() {
        val placements =
            HashMap<AdNetwork, HashMap<AdPlacementKey, String?>>()
        val admob: HashMap<AdPlacementKey, String?> =
            HashMap()
        val mopup: HashMap<AdPlacementKey, String?> =
            HashMap()
        val fb: HashMap<AdPlacementKey, String?> =
            HashMap()


        admob[AdPlacementKey.H_NATIVE_ADVANCED] = getString(R.string.admob_native_advanced_id)
        // Both native keys share one ad unit resource here, and the same holds in the mopup map.
        admob[AdPlacementKey.H_NATIVE_BANNER] = getString(R.string.admob_native_advanced_id)
        admob[AdPlacementKey.H_BANNER] = getString(R.string.admob_banner_id)
        admob[AdPlacementKey.H_INTER] = getString(R.string.admob_interstitial_id)

        mopup[AdPlacementKey.H_NATIVE_ADVANCED] = getString(R.string.mopup_native_banner_id)
        mopup[AdPlacementKey.H_NATIVE_BANNER] = getString(R.string.mopup_native_banner_id)
        mopup[AdPlacementKey.H_BANNER] = getString(R.string.mopub_banner_id)
        mopup[AdPlacementKey.H_INTER] = getString(R.string.mopub_interstitial_id)

        fb[AdPlacementKey.H_NATIVE_ADVANCED] = getString(R.string.fb_native_advanced_id)
        fb[AdPlacementKey.H_NATIVE_BANNER] = getString(R.string.fb_native_banner_id)
        fb[AdPlacementKey.H_BANNER] = getString(R.string.fb_banner_id)
        fb[AdPlacementKey.H_INTER] = getString(R.string.fb_interstitial_id)

        placements[AdNetwork.H_ADMOB] = admob
        placements[AdNetwork.H_FACEBOOK] = fb
        placements[AdNetwork.H_MOPUP] = mopup

        // HashMap iteration order is unspecified, but each branch writes a different AdManager
        // field, so the order does not change the outcome.
        for (network in placements.keys) {
            when (network) {
                AdNetwork.H_FACEBOOK -> AdManager.adLoader =
                    AdLoader(this@MyApplication, placements[network]!!)

                AdNetwork.H_MOPUP -> AdManager.mopubAdProvider =
                    MoPubAdProvider(this@MyApplication, placements[network]!!)

                AdNetwork.H_ADMOB -> AdManager.bannerInterstitialLoader =
                    BannerInterstitialLoader(this@MyApplication, placements[network]!!)
            }
        }
        // Priorities are set after the loaders exist: banners go to H_MOP_UP, while native and
        // interstitial placements go to H_AD_MOB.
        AdManager.setNativeAdvancedPriorityType(BannerPosition.H_AD_MOB)
        Analytics
            .log("Setting Native advanced pririoty " + AdManager.getNativeAdvancedPriorityType())
        AdManager.setNativeBannerPriorityType(BannerPosition.H_AD_MOB)
        AdManager.setBannerPriorityType(BannerPosition.H_MOP_UP)
        AdManager.setInterstitialPriorityType(BannerPosition.H_AD_MOB)
    }


}
