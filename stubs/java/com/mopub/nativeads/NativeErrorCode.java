// Stand-in for MoPub (com.mopub:mopub-sdk, a retired SDK whose dependencies are not servable here): native error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
