// Stand-in for the Yandex Mobile Ads SDK's factory of native ad mappers.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.os.Bundle;

public class yamc {
    public yamb a(Context context, NativeAd nativeAd, Bundle extras) {
        return new yamb(nativeAd);
    }
}
