// Stand-in for the Google Mobile Ads SDK's custom event banner listener, handed in by the host.
package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

import com.google.android.gms.ads.a;

public interface b {
    void onAdLoaded(View view);

    void a(a adError);

    void onAdLeftApplication();

    void onAdClosed();

    void onAdClicked();
}
