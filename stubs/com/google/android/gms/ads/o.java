// Stand-in for the Google Mobile Ads SDK's version holder: reports the stand-in's version.
package com.google.android.gms.ads;

public class o {
    public static String a() {
        return "20.6.0";
    }
}
