// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not servable here): a banner size in dp.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    public AdSize(int width, int height) {
    }
}
