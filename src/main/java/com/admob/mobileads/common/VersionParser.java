/*
 * Turns dotted version strings into AdMob VersionInfo, both for the adapter's fixed version and
 * for the Yandex SDK's library version.
 */
package com.admob.mobileads.common;

import com.google.android.gms.ads.mediation.VersionInfo;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class VersionParser {

    private VersionInfo parseVersion(String version) {
        String[] parts = version.split("\\.");

        List<Integer> versionParts = new ArrayList<>();

        for (String part : parts) {
            int numericPart;
            try {
                // Segments that are not numbers count as 0, e.g. "5.2.beta" gives 5, 2, 0.
                numericPart = Integer.parseInt(part);
            } catch (NumberFormatException ignored) {
                numericPart = 0;
            }

            versionParts.add(numericPart);
        }


        int major = 0, minor = 0, patch = 0;
        if (versionParts.size() >= 3) {
            major = versionParts.get(0);
            minor = versionParts.get(1);
            patch = versionParts.get(2);
        }
        return new VersionInfo(major, minor, patch);
    }

    public VersionInfo getAdapterVersion() {
        return parseVersion("5.2.0.0");
    }

    public VersionInfo getSdkVersion() {
        String rawVersion = MobileAds.getLibraryVersion();

        // A null library version is replaced by an empty string, which parses to 0.0.0.
        return parseVersion(rawVersion != null ? rawVersion : "");
    }
}
