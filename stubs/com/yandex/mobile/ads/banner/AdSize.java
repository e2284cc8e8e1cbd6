// Stand-in for the Yandex Mobile Ads SDK's banner size.
package com.yandex.mobile.ads.banner;

public class AdSize {
    /**
     * Ignores width, unlike the SDK, whose sticky size depends on it.
     */
    public static AdSize stickySize(int width) {
        return new AdSize();
    }
}
