package app.ads2

import adtype.AdNetwork
import adtype.AdPlacementKey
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
import ads.util.bj
import ads.util.cj
import ads.util.cv0
import ads.util.gx
import ads.util.ii
import ads.util.il
import ads.util.jl
import ads.util.lm
import ads.util.ml
import ads.util.nl
import ads.util.oi
import ads.util.rj
import ads.util.rm
import ads.util.sl
import ads.util.tl
import ads.util.v10
import ads.util.vu
import ads.util.yi
import l8.r0_2
import nativead.NativeAdLoadedListener
import z8.h_2
import m8.a_2
import e8.g_2
import e8.j_2
import java.util.HashMap

class BannerInterstitialLoader(
    val context: Context?,
    val adUnitIds: HashMap<AdPlacementKey, String>?
) {
    var interstitialAd: a_2? = null
    var bannerAd: g_2? = null

    // Starts the Mobile Ads SDK once and registers the completion listener
    init {
        val initListener = InitCompleteListener.INSTANCE
        val settingManager = nl.a()
        // Under this lock, d means a start is in progress, so the listener is only queued. e means
        // the start is done, so the listener gets c() at once.
        synchronized(settingManager.b) {
            if (settingManager.d) {
                nl.a().a.add(initListener)
            } else if (settingManager.e) {
                initListener.a(settingManager.c())
            } else {
                // d is set before starting, so a later constructor queues its listener instead of
                // starting again.
                settingManager.d = true
                nl.a().a.add(initListener)
                try {
                    if (cv0.s == null) {
                        cv0.s = cv0()
                    }
                    cv0.s.a(context, null)
                    settingManager.d(context)
                    settingManager.c.s2(ml(settingManager))
                    settingManager.c.g2(vu())
                    settingManager.c.b()
                    settingManager.c.P3(null, f9.b_2<Any?>(null))
                    rm.a(context)
                    val flag: lm<Boolean> = rm.i3
                    if (!cj.d.c.a(flag) && !settingManager.b().endsWith("0")) {
                        r0_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.")
                        settingManager.g = cv0(settingManager)
                        v10.b.post(g1.k_2(settingManager, initListener))
                    }
                } catch (e: RemoteException) {
                    r0_2.j("MobileAdsSettingManager initialization failed", e)
                }
            }
        }
    }

    fun loadInterstitial(callback: (AdNetwork, String) -> Unit) {
        // Without a map or an H_INTER id nothing loads and callback is never called.
        adUnitIds?.get(AdPlacementKey.H_INTER)?.let { interstitialAdUnitId: String ->

            val adRequest = e8.d_2(e8.d_2.a_2())

            a_2.a(
                context!!,
                interstitialAdUnitId,
                adRequest,
                object : m8.b_2() {
                    override fun b(ad: Any) {
                        val loadedAd = ad as a_2
                        interstitialAd = loadedAd
                        loadedAd.b(adCallback)
                    }

                    override fun a(adError: e8.k_2) {
                        // Only failures reach callback. Success is recorded in interstitialAd.
                        callback.invoke(AdNetwork.H_ADMOB, adError.b)
                    }
                }
            )
        }
    }

    var adCallback: j_2 = object : j_2() {
        override fun c() {
            // Clearing the stored ad keeps it from being used twice.
            interstitialAd = null
        }

        override fun a() {
            // Starts loading the next interstitial. The no-op callback drops failures of this
            // reload.
            loadInterstitial { _, _ -> }
        }

        override fun b(adError: e8.a_2) {
        }
    }

    fun loadBanner(adContainer: ViewGroup, failedCallback: (AdNetwork, String, ViewGroup) -> Unit) {
        try {
            if (adUnitIds != null) {
                adUnitIds[AdPlacementKey.H_BANNER]?.let { adUnitId ->
                    if (context != null) {
                        bannerAd = g_2(context)
                        bannerAd?.setAdUnitId(adUnitId)
                        val adSize: e8.e_2 = computeAdSize()

                        val layoutParams = adContainer.layoutParams
                        val windowManager =
                            context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val display = windowManager.defaultDisplay
                        val outMetrics = DisplayMetrics()
                        display.getMetrics(outMetrics)
                        val density = outMetrics.density
                        // Fixes the container at 60 dp. For example density 2.75 gives 165 + 0.5,
                        // truncated to 165 px.
                        val calculatedHeightInPixels = (60 * density + 0.5f).toInt()
                        layoutParams.height = calculatedHeightInPixels
                        val adLoaderView = TextView(context)
                        adLoaderView.setText(R.string.ad_loading)
                        adLoaderView.layoutParams = LinearLayout.LayoutParams(-1, -1)
                        adLoaderView.gravity = Gravity.CENTER
                        // The loading text is added before the request, so the container is not
                        // empty while waiting.
                        adContainer.addView(adLoaderView)
                        bannerAd?.setAdSize(adSize)
                        bannerAd?.setAdListener(object : e8.b_2() {
                            override fun b() {
                            }

                            override fun c(adError: e8.k_2) {
                                failedCallback(AdNetwork.H_ADMOB, adError.b, adContainer)
                            }

                            override fun e() {
                                // A view can have only one parent, so the banner is detached
                                // before it is added again.
                                if (bannerAd!!.parent != null) {
                                    (bannerAd!!.parent as ViewGroup).removeView(bannerAd)
                                }
                                adContainer.addView(bannerAd)
                            }
                        })
                        val adRequest = e8.d_2(e8.d_2.a_2())
                        bannerAd?.a(adRequest)
                    }
                }
            }
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    fun computeAdSize(): e8.e_2 {
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // Width in dp; for example 1080 px at density 2.75 gives 392.
        val adWidth = (widthPixels / density).toInt()
        // Screen height in dp, or -1 when the resources are not available
        val resources = context?.let { (it.applicationContext ?: it).resources }
        val displayMetrics = resources?.displayMetrics
        val calculatedHeight: Int =
            if (resources != null && displayMetrics != null && resources.configuration != null) {
                Math.round(displayMetrics.heightPixels / displayMetrics.density)
            } else {
                -1
            }
        val adSize: e8.e_2
        // A height of -1 falls back to e8.e_2.q.
        if (calculatedHeight == -1) {
            adSize = e8.e_2.q
        } else {
            // Height is capped at 90 dp and at 15% of screen height; an 800 dp screen gives
            // min(90, 120) = 90.
            val potentialHeight = Math.min(90, Math.round(calculatedHeight * 0.15f))
            val potentialAdWidth: Int
            // potentialAdWidth holds a height chosen by width band. 392 dp gives round(392 / 320 ×
            // 50) = 61.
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
            // Never below 50 dp; 392 dp wide ends at max(min(61, 90), 50) = 61.
            val adHeight = Math.max(Math.min(potentialAdWidth, potentialHeight), 50)
            adSize = e8.e_2(adWidth, adHeight)
        }
        // d_4 is set on both the fallback and the computed size.
        adSize.d_4 = true
        return adSize
    }


    fun loadNativeBanner(
        nativeBannerAdView: HnativeBannerView,
        failedCallback: (AdNetwork, String, HnativeBannerView) -> Unit
    ) {

        class NativeBannerAdListener : e8.b_2() {
            override fun c(adError: e8.k_2) {
                ag.a_2.a.a("On AdMob Failed.")
                // The loader view is shown again before the failure is reported.
                nativeBannerAdView.setLoaderVisible(true)
                failedCallback(
                    AdNetwork.H_ADMOB,
                    adError.b,
                    nativeBannerAdView
                )
            }
        }

        // Without an H_NATIVE_BANNER id nothing is loaded.
        adUnitIds?.get(AdPlacementKey.H_NATIVE_BANNER)?.let { adUnitId ->

            h_2.i(context, "context cannot be null")
            val clientFactory = bj.f.b
            val adapterCreator = vu()
            val builder = yi(clientFactory, context, adUnitId, adapterCreator).d(context, false) as rj

            val nativeAdLoadedListener = NativeAdLoadedListener(this, nativeBannerAdView)
            // Failures to register listeners are logged and loading continues without that
            // listener.
            try {
                builder.g1(gx(nativeAdLoadedListener))
            } catch (e: RemoteException) {
                r0_2.j("Failed to add google native ad listener", e)
            }

            val adListener = NativeBannerAdListener()
            try {
                builder.e2(ii(adListener))
            } catch (e: RemoteException) {
                r0_2.j("Failed to set AdListener.", e)
            }

            val adLoader: e8.c_2 = try {
                // If building fails, a loader over sl(tl()) is used so the load call below still
                // has a target.
                e8.c_2(context, builder.b(), oi.a)
            } catch (e: RemoteException) {
                r0_2.g("Failed to build AdLoader.", e)
                e8.c_2(context, sl(tl()), oi.a)
            }

            val requestBuilder = il()
            val TEST_DEVICE_ID = "B3EEABB8EE11C2BE770B684D95219ECB"
            requestBuilder.d.add(TEST_DEVICE_ID)
            val adRequest = jl(requestBuilder)

            try {
                adLoader.c.I1(adLoader.a.a(adLoader.b, adRequest))
            } catch (e: RemoteException) {
                r0_2.g("Failed to load ad.", e)
            }

        }
    }
}
