// Stand-in for the Yandex Mobile Ads SDK's mapper of a native ad for the mediation host.
package com.yandex.mobile.ads.nativeads;

public class yamb {
    private final NativeAd nativeAd;

    yamb(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
