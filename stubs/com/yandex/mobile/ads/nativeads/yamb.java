// Stand-in for the Yandex Mobile Ads SDK's mapper of a native ad for the mediation host.
package com.yandex.mobile.ads.nativeads;

import android.os.Bundle;

public class yamb {
    private final NativeAd nativeAd;
    private final Bundle extras;

    yamb(NativeAd nativeAd, Bundle extras) {
        this.nativeAd = nativeAd;
        this.extras = extras;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
