/*
 * Forwards Yandex native ad events to the AdMob custom-event native listener, including
 * impressions.
 */
package com.admob.mobileads.nativeads;

import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;

public class NativeEventForwarder implements NativeAdEventListener {

    private final CustomEventNativeListener mediationListener;

    NativeEventForwarder(CustomEventNativeListener mediationListener) {
        this.mediationListener = mediationListener;
    }

    @Override
    public void onAdClicked() {
        mediationListener.onAdClicked();
    }

    @Override
    public void onLeftApplication() {
        // Leaving the app is reported as opened and then left-application, in that order, and the
        // matching return is reported as closed, so AdMob sees an open and close pair.
        mediationListener.onAdOpened();
        mediationListener.onAdLeftApplication();
    }

    @Override
    public void onReturnedToApplication() {
        mediationListener.onAdClosed();
    }

    @Override
    public void onImpression(ImpressionData data) {
        mediationListener.onAdImpression();
    }


}
