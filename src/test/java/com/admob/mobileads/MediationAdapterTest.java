/*
 * Tests the mediation adapter under Robolectric, calling it the way the mediation host does and
 * checking what reaches the host. Host records each listener callback as a word in calls, together
 * with the last loaded object and error, so a test compares the callback order against one list.
 * Ad is a native ad that only keeps its event listener; this lets a test fire events itself and
 * see destroy clear the listener. The tests cover error conversion, request building, server
 * parameter parsing, version parsing and the three event forwarders.
 */
package com.admob.mobileads;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.admob.mobileads.banner.BannerEventForwarder;
import com.admob.mobileads.common.AdErrorConverter;
import com.admob.mobileads.common.AdRequestFactory;
import com.admob.mobileads.common.ServerParamsParser;
import com.admob.mobileads.common.VersionParser;
import com.admob.mobileads.interstitial.InterstitialEventForwarder;
import com.admob.mobileads.nativeads.MappedNativeImage;
import com.admob.mobileads.nativeads.NativeAdLoadAdapter;
import com.admob.mobileads.nativeads.NativeImageConverter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdEventListener;
import com.yandex.mobile.ads.nativeads.NativeAdImage;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.yamb;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The adapter's public calls, made as the mediation host makes them. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The host's listener for all three formats: records each call. */
    static class Host implements CustomEventBannerListener, CustomEventInterstitialListener, CustomEventNativeListener {
        final List<String> calls = new ArrayList<>();
        Object loaded;
        AdError error;

        /**
         * Three onAdLoaded overloads serve the banner, interstitial and native listeners; loaded
         * keeps the view or the mapper so a test can check what was handed over.
         */
        public void onAdLoaded(View view) { loaded = view; calls.add("loaded"); }
        public void onAdLoaded() { calls.add("loaded"); }
        public void onAdLoaded(yamb mapper) { loaded = mapper; calls.add("loaded"); }
        public void onAdFailedToLoad(AdError adError) { error = adError; calls.add("failed"); }
        public void onAdLeftApplication() { calls.add("left"); }
        public void onAdClosed() { calls.add("closed"); }
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdOpened() { calls.add("opened"); }
        public void onAdImpression() { calls.add("impression"); }
    }

    static class Ad implements NativeAd {
        NativeAdEventListener listener;

        public void setNativeAdEventListener(NativeAdEventListener listener) { this.listener = listener; }
    }

    /**
     * Fixed targeting with provider "gps" and keyword "horror", so a request built from it visibly
     * carries both.
     */
    private static final MediationAdRequest TARGETING = new MediationAdRequest() {
        public Location getLocation() { return new Location("gps"); }
        public Set<String> getKeywords() { return Set.of("horror"); }
    };

    @Test
    public void errorsAreConverted() {
        AdErrorConverter converter = new AdErrorConverter();
        // Pairs of network code and expected host code: 2 becomes 1, 3 becomes 2, 4 becomes 3, and
        // both 1 and the unlisted 7 become 0.
        int[][] codes = {{2, 1}, {3, 2}, {4, 3}, {1, 0}, {7, 0}};
        for (int[] code : codes) {
            AdError error = converter.convertError(new AdRequestError(code[0], "no fill"));
            assertEquals(code[1], error.getCode());
            assertEquals("no fill", error.getMessage());
            assertEquals("com.yandex.mobile.ads", error.getDomain());
        }
        // A null error still yields code 1 with the generic message, and createError keeps
        // whatever code it is given.
        AdError missing = converter.convertError(null);
        assertEquals(1, missing.getCode());
        assertEquals("Failed to load ad", missing.getMessage());
        assertEquals(5, converter.createError(5).getCode());
        assertEquals("Failed to load ad", converter.createError(5).getMessage());
    }

    @Test
    public void requestsCarryNetworkParamsAndTargetingAsCommented() {
        AdRequestFactory factory = new AdRequestFactory();
        AdRequest plain = factory.createAdRequest(null);
        assertEquals("admob", plain.getParameters().get("adapter_network_name"));
        assertEquals("5.2.0.0", plain.getParameters().get("adapter_version"));
        assertEquals("20.6.0", plain.getParameters().get("adapter_network_sdk_version"));
        assertNull(plain.getLocation());

        AdRequest targeted = factory.createAdRequest(TARGETING);
        assertEquals("gps", targeted.getLocation().getProvider());
        assertEquals(List.of("horror"), targeted.getContextTags());

        // Targeting that supplies only a location leaves the context tags null but still adds the
        // adapter parameters.
        AdRequest fromConfig = factory.createAdRequestFromTargeting(() -> new Location("network"));
        assertEquals("network", fromConfig.getLocation().getProvider());
        assertNull(fromConfig.getContextTags());
        assertEquals("admob", fromConfig.getParameters().get("adapter_network_name"));

        // The native configuration carries the block ID, the keywords as context tags, the
        // location and the same adapter parameters.
        NativeAdRequestConfiguration nativeRequest = factory.createNativeAdRequest(TARGETING, "R-M-1");
        assertEquals("R-M-1", nativeRequest.getBlockId());
        assertEquals(List.of("horror"), nativeRequest.getContextTags());
        assertEquals("gps", nativeRequest.getLocation().getProvider());
        assertEquals("5.2.0.0", nativeRequest.getParameters().get("adapter_version"));
    }

    @Test
    public void serverParamsParseOrThrowJsonException() throws JSONException {
        ServerParamsParser parser = new ServerParamsParser();
        // A JSON object parses, while both null and plain text throw JSONException, so callers of
        // parse must handle it.
        assertNotNull(parser.parse("{\"blockID\":\"R-M-1\"}"));
        assertThrows(JSONException.class, () -> parser.parse(null));
        assertThrows(JSONException.class, () -> parser.parse("blockID"));
    }

    @Test
    public void versionsAreParsed() {
        VersionParser parser = new VersionParser();
        VersionInfo adapter = parser.getAdapterVersion();
        // The adapter version is read as 5.2.0, and the SDK version comes from the static
        // MobileAds.libraryVersion, here "5.2.1".
        assertEquals(List.of(5, 2, 0), List.of(adapter.getMajor(), adapter.getMinor(), adapter.getPatch()));
        VersionInfo sdk = parser.getSdkVersion();
        assertEquals(List.of(5, 2, 1), List.of(sdk.getMajor(), sdk.getMinor(), sdk.getPatch()));
        // With no library version the parser falls back to 0.0.0; the finally block restores the
        // static so other tests still see 5.2.1.
        MobileAds.libraryVersion = null;
        try {
            VersionInfo none = parser.getSdkVersion();
            assertEquals(List.of(0, 0, 0), List.of(none.getMajor(), none.getMinor(), none.getPatch()));
        } finally {
            MobileAds.libraryVersion = "5.2.1";
        }
    }

    @Test
    public void bannerEventsReachTheHost() {
        Host host = new Host();
        BannerAdView view = new BannerAdView(context, null);
        BannerEventForwarder forwarder = new BannerEventForwarder(view, host);
        // The banner forwarder hands over the view itself, maps error 4 to 3 and reports the
        // return to the app as "closed"; the impression call reaches no host method, so it is
        // absent from calls.
        forwarder.onAdLoaded();
        assertSame(view, host.loaded);
        forwarder.onAdFailedToLoad(new AdRequestError(4, "network"));
        assertEquals(3, host.error.getCode());
        forwarder.onLeftApplication();
        forwarder.onReturnedToApplication();
        forwarder.onAdClicked();
        forwarder.onImpression(null);
        assertEquals(List.of("loaded", "failed", "left", "closed", "clicked"), host.calls);
    }

    @Test
    public void interstitialEventsReachTheHost() {
        Host host = new Host();
        InterstitialEventForwarder forwarder = new InterstitialEventForwarder(host);
        // Shown becomes "opened" and dismissed becomes "closed"; here the return to the app and
        // the impression add nothing, and error 2 maps to 1.
        forwarder.onAdLoaded();
        forwarder.onAdShown();
        forwarder.onAdDismissed();
        forwarder.onAdFailedToLoad(new AdRequestError(2, "bad request"));
        assertEquals(1, host.error.getCode());
        forwarder.onLeftApplication();
        forwarder.onReturnedToApplication();
        forwarder.onAdClicked();
        forwarder.onImpression(null);
        assertEquals(List.of("loaded", "opened", "closed", "failed", "left", "clicked"), host.calls);
    }

    @Test
    public void nativeAdIsMappedItsEventsRelayedAndDestroyDetaches() {
        Host host = new Host();
        // The loaded native ad reaches the host wrapped in a yamb mapper whose getNativeAd returns
        // the same object.
        NativeAdLoadAdapter adapter = new NativeAdLoadAdapter(context, host, new Bundle(), false);
        Ad ad = new Ad();
        adapter.onAdLoaded(ad);
        assertSame(ad, ((yamb) host.loaded).getNativeAd());
        // Four events give five host calls after "loaded", in the order asserted below, and the
        // impression is relayed here, unlike in the banner and interstitial forwarders.
        ad.listener.onAdClicked();
        ad.listener.onLeftApplication();
        ad.listener.onReturnedToApplication();
        ad.listener.onImpression(null);
        assertEquals(List.of("loaded", "clicked", "opened", "left", "closed", "impression"), host.calls);
        // destroy sets the ad's listener to null, yet the adapter still relays a later load
        // failure, mapping 3 to 2.
        adapter.destroy();
        assertNull(ad.listener);

        adapter.onAdFailedToLoad(new AdRequestError(3, "no fill"));
        assertEquals(2, host.error.getCode());

        Host orphan = new Host();
        // With a null context, a null bundle and true as the last argument, loading reports error
        // code 0 and hands the host nothing.
        new NativeAdLoadAdapter(null, orphan, null, true).onAdLoaded(new Ad());
        assertEquals(0, orphan.error.getCode());
        assertNull(orphan.loaded);
    }

    @Test
    public void nativeImageIsMappedWithItsBitmapAndHashUri() {
        // The converted image wraps the same bitmap, uses "admob.image.url." plus the image's
        // hashCode as its URI and scale 1; a null image converts to null.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        NativeAdImage image = () -> bitmap;
        MappedNativeImage mapped = new NativeImageConverter().convertImage(context, image);
        assertSame(bitmap, ((BitmapDrawable) mapped.getDrawable()).getBitmap());
        assertEquals("admob.image.url." + image.hashCode(), mapped.getUri().toString());
        assertEquals(1.0, mapped.getScale(), 0);
        assertNull(new NativeImageConverter().convertImage(context, null));
    }
}
