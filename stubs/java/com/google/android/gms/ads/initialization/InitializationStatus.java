// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not servable here): the start-up status (no adapters).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "no adapters";
    }
}
