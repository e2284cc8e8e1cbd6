package com.admob.mobileads.nativeads;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.formats.c_2;

/**
 * Wraps an already-loaded drawable together with a synthetic URI.
 */
public class MappedNativeImage extends c_2 {
    private Drawable drawable;
    private Uri imageUri;

    MappedNativeImage(Drawable drawable, Uri uri) {
        this.drawable = drawable;
        imageUri = uri;
    }

    @Override
    public Drawable a() {
        return drawable;
    }

    @Override
    public Uri c() {
        return imageUri;
    }

    /**
     * Always returns 1, whatever the bitmap's size.
     */
    @Override
    public double b() {
        return 1;
    }
}
