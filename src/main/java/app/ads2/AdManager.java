package app.ads2;

import android.app.Activity;

import adtypes.BannerPosition;

/**
 * The providers MyApplication creates, one a network, and which network serves each ad kind.
 */
public final class AdManager {
    public static AdLoader adLoader;
    public static BannerInterstitialLoader bannerInterstitialLoader;
    public static MoPubAdProvider mopubAdProvider;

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

    /** Shows the interstitial that the given network holds ready. */
    public static void showInterstitial(Activity activity, BannerPosition type) {
        switch (type) {
            case H_AD_MOB:
                if (bannerInterstitialLoader != null && bannerInterstitialLoader.getInterstitialAd() != null) {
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
