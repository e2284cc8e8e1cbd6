// Stand-in for the Google Mobile Ads SDK's custom event interstitial listener, handed in by the host.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;

public interface CustomEventInterstitialListener {
    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdFailedToLoad(AdError adError);

    void onAdLeftApplication();

    void onAdClicked();
}
