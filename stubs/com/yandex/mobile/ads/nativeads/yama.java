// Stand-in for the Yandex Mobile Ads SDK's native ad image loader: the stand-in's ads have no
// images to load.
package com.yandex.mobile.ads.nativeads;

public class yama {
    public void a(NativeAd nativeAd, boolean isCached) {
    }
}
