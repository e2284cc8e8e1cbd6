/*
 * Relays Yandex interstitial callbacks to the AdMob custom-event interstitial listener. Showing
 * the ad maps to opened, dismissing it maps to closed, and clicks and leaving the app pass
 * straight through. Load failures go through AdErrorConverter. Returning to the app and
 * impressions are dropped.
 */
package com.admob.mobileads.interstitial;

import com.admob.mobileads.common.AdErrorConverter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

public class InterstitialEventForwarder implements InterstitialAdEventListener {
    private final CustomEventInterstitialListener mediationListener;
    private final AdErrorConverter errorConverter;

    public InterstitialEventForwarder(CustomEventInterstitialListener mediationListener) {
        this.mediationListener = mediationListener;
        this.errorConverter = new AdErrorConverter();
    }

    public void onAdLoaded() {
        // No view is passed here, unlike the banner path, because the interstitial load report
        // carries none.
        this.mediationListener.onAdLoaded();
    }

    public void onAdShown() {
        this.mediationListener.onAdOpened();
    }

    public void onAdDismissed() {
        this.mediationListener.onAdClosed();
    }

    public void onAdFailedToLoad(AdRequestError adRequestError) {
        AdError adError = this.errorConverter.convertError(adRequestError);
        this.mediationListener.onAdFailedToLoad(adError);
    }

    public void onLeftApplication() {
        this.mediationListener.onAdLeftApplication();
    }

    /**
     * A close is reported only from onAdDismissed, so the return from a click-through forwards
     * nothing.
     */
    public void onReturnedToApplication() {
    }

    public void onAdClicked() {
        this.mediationListener.onAdClicked();
    }

    public void onImpression(ImpressionData impressionData) {
    }
}
