// Stand-in for the Google Mobile Ads SDK's custom event interstitial listener, handed in by the host.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.a;

public interface c_2 {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void a(a adError);

    void onAdLeftApplication();

    void onAdClicked();
}
