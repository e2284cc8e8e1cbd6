/*
 * Wraps a description in a Yandex AdRequestError whose code is always 2.
 */
package com.admob.mobileads.common;

import com.yandex.mobile.ads.common.AdRequestError;

public class AdRequestErrorFactory {
    public AdRequestError createError(String description) {
        return new AdRequestError(2, description);
    }
}
