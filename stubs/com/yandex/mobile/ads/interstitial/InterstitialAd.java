// Stand-in for the Yandex Mobile Ads SDK's interstitial: no network; loading marks it loaded, and
// showing it opens a plain dialog with the word "Реклама".
package com.yandex.mobile.ads.interstitial;

import android.app.AlertDialog;
import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;

public class InterstitialAd {
    private final Context context;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Marked loaded at once, with no request or event; the SDK loads asynchronously.
     */
    public void loadAd(AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage("Реклама").setPositiveButton("OK", null).show();
    }
}
