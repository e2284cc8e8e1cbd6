/*
 * Wraps a Yandex native image's bitmap in a BitmapDrawable and pairs it with a generated URI to
 * form a MappedNativeImage.
 */
package com.admob.mobileads.nativeads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.yandex.mobile.ads.nativeads.NativeAdImage;

public class NativeImageConverter {
    private final NativeAdPlaceholder helper;

    public NativeImageConverter() {
        helper = new NativeAdPlaceholder();
    }

    public MappedNativeImage convertImage(Context context, NativeAdImage nativeAdImage) {
        MappedNativeImage mappedImage = null;

        // A null image gives a null result, and the context is only used when an image exists.
        if (nativeAdImage != null) {
            Resources resources = context.getResources();

            Bitmap bitmap = nativeAdImage.getBitmap();
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);

            // The URI is just a label built from the image's hash code and has no scheme, e.g.
            // hash 42 gives admob.image.url.42.
            String uriPath = "admob.image.url." + nativeAdImage.hashCode();
            Uri uri = Uri.parse(uriPath);
            mappedImage = new MappedNativeImage(drawable, uri);
        }

        return mappedImage;
    }
}
