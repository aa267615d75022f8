/*
 * Static fields hold one provider per network and the chosen network for each ad kind, shared
 * across the whole process. loadNative reads the native-advanced choice and asks that network's
 * SDK for an ad, using the unit id stored under H_NATIVE_ADVANCED. showInterstitial shows whatever
 * interstitial the named provider holds. Every branch does nothing when its provider or unit id is
 * missing, so no ad is requested or shown until the providers and priorities are set.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.mopub.nativeads.MoPubNative;
import com.zenrora.hadmanager.adsmodule.customadview.HnativeAdvancedView;

import adtypes.AdPlacementKey;
import adtypes.AdType;
import adtypes.BannerPosition;
import kotlin.Unit;
import logging.Analytics;
import kotlin.jvm.functions.Function3;

/**
 * The providers MyApplication creates, one a network, and which network serves each ad kind.
 */
public final class AdManager {
    public static AdLoader adLoader;
    public static BannerInterstitialLoader bannerInterstitialLoader;
    public static MoPubAdProvider mopubAdProvider;

    /**
     * The four priorities start null; loadNative returns early while its own priority is null.
     */
    private static BannerPosition bannerPriorityType;
    private static BannerPosition nativeBannerPriorityType;
    private static BannerPosition nativeAdvancedPriorityType;
    private static BannerPosition interstitialPriorityType;

    public static BannerPosition getBannerPriorityType() {
        return bannerPriorityType;
    }

    public static void setBannerPriorityType(BannerPosition type) {
        bannerPriorityType = type;
    }

    public static BannerPosition getNativeBannerPriorityType() {
        return nativeBannerPriorityType;
    }

    public static void setNativeBannerPriorityType(BannerPosition type) {
        nativeBannerPriorityType = type;
    }

    public static BannerPosition getNativeAdvancedPriorityType() {
        return nativeAdvancedPriorityType;
    }

    public static void setNativeAdvancedPriorityType(BannerPosition type) {
        nativeAdvancedPriorityType = type;
    }

    public static BannerPosition getInterstitialPriorityType() {
        return interstitialPriorityType;
    }

    public static void setInterstitialPriorityType(BannerPosition type) {
        interstitialPriorityType = type;
    }

    /** The native-advanced failure callback Home passes: logs the failure and hides the frame. */
    public static final Function3<AdType, String, ViewGroup, Unit> LAYOUT = (type, message, view) -> {
        Analytics.instance.log("Native advanced " + type + " failed with " + message);
        view.setVisibility(View.GONE);
        return Unit.INSTANCE;
    };

    /** Loads a native-advanced ad into the frame from the network chosen for native-advanced ads. */
    public static void loadNative(HnativeAdvancedView view,
                                  Function3<? super AdType, ? super String, ? super HnativeAdvancedView, Unit> callback) {
        // With no network chosen there is no request and no callback.
        if (nativeAdvancedPriorityType == null) {
            return;
        }
        switch (nativeAdvancedPriorityType) {
            case H_AD_MOB:
                // AdMob: the ad is built into a NativeAdView with only a headline registered, then
                // handed to the frame. AdMob's ad events, failures included, go to
                // AdMobNativeLoadListener together with the caller's callback.
                if (bannerInterstitialLoader != null && bannerInterstitialLoader.getAdUnitIds() != null
                        && bannerInterstitialLoader.getAdUnitIds().get(AdPlacementKey.H_NATIVE_ADVANCED) != null) {
                    new com.google.android.gms.ads.AdLoader.Builder(view.getContext(),
                            bannerInterstitialLoader.getAdUnitIds().get(AdPlacementKey.H_NATIVE_ADVANCED))
                            .forNativeAd(nativeAd -> {
                                NativeAdView adView = new NativeAdView(view.getContext());
                                TextView headline = new TextView(view.getContext());
                                headline.setText(nativeAd.getHeadline());
                                adView.addView(headline);
                                adView.setHeadlineView(headline);
                                // The headline view is registered before setNativeAd so that the
                                // ad can bind its headline to it.
                                adView.setNativeAd(nativeAd);
                                HnativeAdvancedView.setAdView(view, adView, null, 2);
                            })
                            .withAdListener(new AdMobNativeLoadListener(view, callback))
                            .build()
                            .loadAd(new AdRequest.Builder().build());
                }
                break;
            case H_FACEBOOK:
                if (adLoader != null && adLoader.getAdUnitIds() != null
                        && adLoader.getAdUnitIds().get(AdPlacementKey.H_NATIVE_ADVANCED) != null) {
                    // Facebook: the ad is created on the provider's context, not on the frame's.
                    com.facebook.ads.NativeAd nativeAd = new com.facebook.ads.NativeAd(adLoader.context,
                            adLoader.getAdUnitIds().get(AdPlacementKey.H_NATIVE_ADVANCED));
                    // Stored before loading: the listener renders adLoader.nativeAd.
                    adLoader.nativeAd = nativeAd;
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                            .withAdListener(new FacebookNativeAdListener(view, callback, adLoader)).build());
                }
                break;
            case H_MOP_UP:
                // MoPub: the unit-id map is a non-null Kotlin property, so only the id is checked.
                // The listener receives the provider, the frame and the callback.
                if (mopubAdProvider != null && mopubAdProvider.getAdUnitIds().get(AdPlacementKey.H_NATIVE_ADVANCED) != null) {
                    new MoPubNative(mopubAdProvider.context, mopubAdProvider.getAdUnitIds().get(AdPlacementKey.H_NATIVE_ADVANCED),
                            new MoPubNativeLoadListener(mopubAdProvider, view, callback)).makeRequest();
                }
                break;
        }
    }

    /** Shows the interstitial that the given network holds ready. */
    public static void showInterstitial(Activity activity, BannerPosition type) {
        // type must not be null, because a switch on a null enum throws NullPointerException. A
        // provider with no interstitial yet shows nothing and reports nothing.
        switch (type) {
            case H_AD_MOB:
                if (bannerInterstitialLoader != null && bannerInterstitialLoader.getInterstitialAd() != null) {
                    // Only the AdMob ad takes the activity at show time; the MoPub interstitial
                    // got its activity when MoPubAdProvider.loadInterstitial created it.
                    bannerInterstitialLoader.getInterstitialAd().show(activity);
                }
                break;
            case H_MOP_UP:
                if (mopubAdProvider != null && mopubAdProvider.getMopubInterstitial() != null) {
                    mopubAdProvider.getMopubInterstitial().show();
                }
                break;
            case H_FACEBOOK:
                if (adLoader != null && adLoader.getInterstitialAd() != null) {
                    adLoader.getInterstitialAd().show();
                }
                break;
        }
    }
}
