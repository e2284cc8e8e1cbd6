// Stand-in for the Yandex Mobile Ads SDK's entry point: reports the stand-in's version, which a
// test may change.
package com.yandex.mobile.ads.common;

public class MobileAds {
    public static String libraryVersion = "5.2.1";

    public static String getLibraryVersion() {
        return libraryVersion;
    }
}
