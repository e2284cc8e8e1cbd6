/*
 * Robolectric tests of the information page opened by the start screen's R.id.addit button. One
 * checks that the stored font size reaches the WebView and that its HTML holds the heading and the
 * image. The other checks that the no-ads purchase stays unpaid until BillingClient.storeSells is
 * set, and that after it is paid the banner is no longer shown.
 */
package com.selvedex.horrorlife.article;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.selvedex.horrorlife.GeneralActivity;
import com.selvedex.horrorlife.R;
import com.selvedex.horrorlife.billing.BillingClient;

import org.junit.Test;

public class InformationTest extends AppTest {

    @Test
    public void informationPageAtTheStoredFontSize() {
        // Stored before launch, so the page is built with size 20 from the start.
        prefs("Checksettings").edit().putInt("fontsize", 20).apply();
        launch();
        click(R.id.addit);
        assertTrue(current() instanceof InformationFragment);
        WebView page = activity.findViewById(R.id.Wv);
        assertEquals(20, page.getSettings().getDefaultFontSize());
        // Robolectric's shadow keeps the last HTML passed to loadDataWithBaseURL, so the page text
        // can be checked without rendering it.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<font size=22 color=\"white\">Страшные истории из жизни"));
        assertTrue(html.contains("file:///android_asset/e_dogcat.png"));
    }

    @Test
    public void noAdsIsUnpaidUntilTheStoreSells() {
        launch();
        click(R.id.addit);
        click(R.id.start);
        assertFalse(prefs("Checksettings").getBoolean("noad", false));
        assertFalse(GeneralActivity.premiumUnlocked);

        // Only from here on does the same click pay, so the first click shows that the unpaid path
        // leaves both the pref and the static flag false.
        BillingClient.storeSells = true;
        click(R.id.start);
        assertTrue(prefs("Checksettings").getBoolean("noad", false));
        assertTrue(GeneralActivity.premiumUnlocked);
        back();
        assertTrue(current() instanceof StartFragment);
        assertFalse(shown(activity.findViewById(R.id.adView)));
    }
}
