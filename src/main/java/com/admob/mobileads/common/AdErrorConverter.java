/*
 * Builds AdMob AdError objects in the Yandex error domain, either from a bare code or by
 * translating a Yandex AdRequestError.
 */
package com.admob.mobileads.common;

import com.google.android.gms.ads.AdError;
import com.yandex.mobile.ads.common.AdRequestError;

public class AdErrorConverter {
    private final AdRequestErrorFactory errorFactory = new AdRequestErrorFactory();

    /**
     * Used where no Yandex error exists, such as the native adapter's code 0 when its Context is
     * gone.
     */
    public AdError createError(int errorCode) {
        return new AdError(errorCode, "Failed to load ad", "com.yandex.mobile.ads");
    }

    public AdError convertError(AdRequestError adRequestError) {
        AdError adError;
        if (adRequestError != null) {
            int code = adRequestError.getCode();
            // Yandex codes 2, 3 and 4 become adapter codes 1, 2 and 3; anything else becomes 0
            int adapterErrorCode = code != 2 ? code != 3 ? code != 4 ? 0 : 3 : 2 : 1;
            adError = new AdError(adapterErrorCode, adRequestError.getDescription(), "com.yandex.mobile.ads");
        } else {
            // A null error yields code 1 with a generic message, the same code that a Yandex code
            // 2 maps to.
            adError = new AdError(1, "Failed to load ad", "com.yandex.mobile.ads", null);
        }
        return adError;
    }
}
