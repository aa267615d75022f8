// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not servable here): an error.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
