/*
 * Presents a drawable and a generated URI as an AdMob native image whose scale is always 1.
 */
package com.admob.mobileads.nativeads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.NativeAd;

public class MappedNativeImage extends NativeAd.Image {
    private Drawable drawable;
    private Uri imageUri;

    /**
     * Package-private, so instances are created within this package, as NativeImageConverter does.
     */
    MappedNativeImage(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        imageUri = uri;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public Uri getUri() {
        return imageUri;
    }

    @Override
    public double getScale() {
        return 1;
    }
}
