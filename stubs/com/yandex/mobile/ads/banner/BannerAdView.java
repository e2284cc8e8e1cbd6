// Stand-in for the Yandex Mobile Ads SDK's banner view: no network; a loaded banner shows a plain
// placeholder with the word "Реклама" where the real ad would be.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends TextView {
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /**
     * Fetches nothing and fires no events, unlike the SDK, which loads a real ad over the network.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Реклама");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 224, 130));
        setMinHeight(50 * getResources().getDisplayMetrics().densityDpi / 160);
    }
}
