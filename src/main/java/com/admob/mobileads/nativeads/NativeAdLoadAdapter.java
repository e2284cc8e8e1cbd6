/*
 * Receives Yandex native load results and reports them to the AdMob custom-event native listener.
 * On success it keeps the ad, passes it to yama.a with the cached flag, and attaches a
 * NativeEventForwarder so later events reach the same listener. If the Context is still alive, it
 * hands AdMob the yamb that yamc builds. Failures are converted by AdErrorConverter, and destroy
 * detaches the event listener and drops the ad.
 */
package com.admob.mobileads.nativeads;

import android.content.Context;
import android.os.Bundle;

import com.admob.mobileads.common.AdErrorConverter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.yama;
import com.yandex.mobile.ads.nativeads.yamb;
import com.yandex.mobile.ads.nativeads.yamc;

import java.lang.ref.WeakReference;

public class NativeAdLoadAdapter implements NativeAdLoadListener {

    /**
     * Held weakly so a pending load does not keep the Context alive; the Context may therefore be
     * gone by the time onAdLoaded runs.
     */
    private final WeakReference<Context> contextRef;
    private final CustomEventNativeListener listener;
    private final Bundle extras;
    private final AdErrorConverter errorConverter;
    private final yamc nativeAdFactory;
    private final yama assetsLoader;
    private NativeAd nativeAd;
    private final boolean isCached;


    public NativeAdLoadAdapter(Context context, CustomEventNativeListener listener,
            Bundle extras, boolean isCached) {
        contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.extras = extras;
        this.isCached = isCached;
        this.nativeAdFactory = new yamc();
        this.assetsLoader = new yama();
        this.errorConverter = new AdErrorConverter();
    }

    public void destroy() {
        if (nativeAd != null) {
            // Clearing the listener stops any further ad events from reaching AdMob after destroy.
            nativeAd.setNativeAdEventListener(null);
            nativeAd = null;
        }
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // Kept so that destroy can detach the event listener later.
        this.nativeAd = nativeAd;

        assetsLoader.a(nativeAd, isCached);
        // Attached before AdMob is told about the load, so clicks and impressions after display
        // are not missed.
        this.nativeAd.setNativeAdEventListener(new NativeEventForwarder(listener));

        Context context = contextRef.get();
        // If the Context has been collected, the load fails with code 0 instead of building the
        // mapper.
        if (context != null) {
            yamb nativeAdMapper = nativeAdFactory.a(context, nativeAd, extras);
            listener.onAdLoaded(nativeAdMapper);
        } else {
            AdError adError = errorConverter.createError(0);
            listener.onAdFailedToLoad(adError);
        }

    }

    @Override
    public void onAdFailedToLoad(AdRequestError adRequestError) {
        AdError adError = errorConverter.convertError(adRequestError);
        listener.onAdFailedToLoad(adError);
    }

}
