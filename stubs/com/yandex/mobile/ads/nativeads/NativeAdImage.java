// Stand-in for the Yandex Mobile Ads SDK's native ad image.
package com.yandex.mobile.ads.nativeads;

import android.graphics.Bitmap;

public interface NativeAdImage {
    Bitmap getBitmap();
}
