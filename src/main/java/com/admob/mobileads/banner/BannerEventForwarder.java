/*
 * Relays banner events from the Yandex ad view to the AdMob custom-event banner listener, one
 * callback at a time. Load failures first pass through AdErrorConverter, so AdMob receives its own
 * AdError type. A successful load hands AdMob the BannerAdView stored at construction. Returning
 * to the app is reported as a close, and impressions are not forwarded.
 */
package com.admob.mobileads.banner;

import com.admob.mobileads.common.AdErrorConverter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class BannerEventForwarder implements BannerAdEventListener {
    private final CustomEventBannerListener mediationListener;
    private final BannerAdView bannerView;
    private final AdErrorConverter errorConverter;

    public BannerEventForwarder(BannerAdView bannerView, CustomEventBannerListener mediationListener) {
        this.bannerView = bannerView;
        this.mediationListener = mediationListener;
        this.errorConverter = new AdErrorConverter();
    }

    public void onAdLoaded() {
        // AdMob gets the view given to the constructor, because the Yandex callback carries no
        // view of its own.
        this.mediationListener.onAdLoaded(this.bannerView);
    }

    public void onAdFailedToLoad(AdRequestError adRequestError) {
        AdError adError = this.errorConverter.convertError(adRequestError);
        this.mediationListener.onAdFailedToLoad(adError);
    }

    public void onLeftApplication() {
        this.mediationListener.onAdLeftApplication();
    }

    public void onReturnedToApplication() {
        // The user coming back from a click-through is reported to AdMob as the ad closing.
        this.mediationListener.onAdClosed();
    }

    public void onAdClicked() {
        this.mediationListener.onAdClicked();
    }

    public void onImpression(ImpressionData impressionData) {
    }
}
