// Stand-in for the Google Mobile Ads SDK's custom event native listener, handed in by the host.
package com.google.android.gms.ads.mediation.customevent;

import com.google.android.gms.ads.AdError;
import com.yandex.mobile.ads.nativeads.yamb;

public interface CustomEventNativeListener {
    void onAdLoaded(yamb nativeAdMapper);

    void onAdFailedToLoad(AdError adError);

    void onAdClicked();

    void onAdOpened();

    void onAdLeftApplication();

    void onAdClosed();

    void onAdImpression();
}
