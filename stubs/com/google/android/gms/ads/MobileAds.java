// Stand-in for the Google Mobile Ads SDK's entry point: reports the stand-in's version.
package com.google.android.gms.ads;

public class MobileAds {
    public static String getVersionString() {
        return "20.6.0";
    }
}
