// Stand-in for the Google Mobile Ads SDK's native ad image.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class c_2 {
    public abstract Drawable a();

    public abstract Uri c();

    public abstract double b();
}
