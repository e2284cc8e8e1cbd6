// Stand-in for the Yandex Mobile Ads SDK's interstitial event listener.
package com.yandex.mobile.ads.interstitial;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public interface InterstitialAdEventListener {
    void onAdLoaded();

    void onAdShown();

    void onAdDismissed();

    void onAdFailedToLoad(AdRequestError adRequestError);

    void onLeftApplication();

    void onReturnedToApplication();

    void onAdClicked();

    void onImpression(ImpressionData impressionData);
}
