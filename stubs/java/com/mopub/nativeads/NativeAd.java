// Stand-in for MoPub (com.mopub:mopub-sdk, a retired SDK whose dependencies are not servable here): a native ad.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    private MoPubNativeEventListener listener;

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
