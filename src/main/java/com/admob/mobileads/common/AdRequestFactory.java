/*
 * Builds Yandex ad requests from AdMob mediation targeting. Each method starts from the adapter
 * parameters that NetworkParamsProvider builds, then copies the location and, where the source
 * offers them, the keywords as context tags. The two MediationAdRequest variants accept null
 * targeting and then send only the parameters. The MediationAdConfiguration variant copies only
 * the location and needs a non-null argument.
 */
package com.admob.mobileads.common;

import android.location.Location;

import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class AdRequestFactory {
    private final NetworkParamsProvider paramsProvider = new NetworkParamsProvider();

    public AdRequest createAdRequest(MediationAdRequest adTargeting) {
        Map<String, String> params = this.paramsProvider.buildParams();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setParameters(params);
        if (adTargeting != null) {
            Location location = adTargeting.getLocation();
            if (location != null) {
                builder.setLocation(location);
            }
            Set<String> contextTags = adTargeting.getKeywords();
            if (contextTags != null) {
                // The keyword Set is copied into a new ArrayList, so the request holds its own
                // list, e.g. {"news"} becomes ["news"].
                builder.setContextTags(new ArrayList<>(contextTags));
            }
        }
        return builder.build();
    }

    /**
     * Unlike createAdRequest, this variant reads no keywords and does not guard against a null
     * argument.
     */
    public AdRequest createAdRequestFromTargeting(MediationAdConfiguration targeting) {
        Map<String, String> params = this.paramsProvider.buildParams();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.setParameters(params);
        Location location = targeting.getLocation();
        if (location != null) {
            builder.setLocation(location);
        }
        return builder.build();
    }

    public NativeAdRequestConfiguration createNativeAdRequest(MediationAdRequest adTargeting, String blockId) {
        Map<String, String> params = this.paramsProvider.buildParams();
        // The block id is given to the builder's constructor, so for native ads it travels inside
        // the configuration rather than being set separately.
        NativeAdRequestConfiguration.Builder builder = new NativeAdRequestConfiguration.Builder(blockId);
        builder.setParameters(params);
        if (adTargeting != null) {
            Location location = adTargeting.getLocation();
            if (location != null) {
                builder.setLocation(location);
            }
            Set<String> contextTags = adTargeting.getKeywords();
            if (contextTags != null) {
                builder.setContextTags(new ArrayList<>(contextTags));
            }
        }
        return builder.build();
    }
}
