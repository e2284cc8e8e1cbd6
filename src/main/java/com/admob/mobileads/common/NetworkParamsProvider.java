package com.admob.mobileads.common;

import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Map;

class NetworkParamsProvider {
    /**
     * The result always has adapter_network_name and adapter_version.
     */
    Map<String, String> buildParams() {
        Map<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("adapter_network_name", "admob");
        String adMobSdkVersion = null;
        // A Throwable or null from MobileAds.getVersionString() only drops the sdk version key. The
        // other keys are still returned.
        try {
            adMobSdkVersion = MobileAds.getVersionString();
        } catch (Throwable th) {
        }
        if (adMobSdkVersion != null) {
            hashMap.put("adapter_network_sdk_version", adMobSdkVersion);
        }
        // Keep this version equal to the one parsed in VersionParser.
        hashMap.put("adapter_version", "5.2.0.0");
        return hashMap;
    }
}
