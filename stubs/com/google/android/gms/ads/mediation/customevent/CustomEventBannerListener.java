// Stand-in for the Google Mobile Ads SDK's custom event banner listener, handed in by the host.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.AdError;

public interface CustomEventBannerListener {
    void onAdLoaded(View view);

    void onAdFailedToLoad(AdError adError);

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();
}
