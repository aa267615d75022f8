// Stand-in for MoPub (com.mopub:mopub-sdk, a retired SDK whose dependencies are not servable here): error codes.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
