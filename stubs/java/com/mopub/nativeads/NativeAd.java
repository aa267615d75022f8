// Stand-in for MoPub (com.mopub:mopub-sdk, a retired SDK whose dependencies are not servable here): a native ad.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
