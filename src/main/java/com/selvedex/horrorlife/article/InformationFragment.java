/*
 * Shows the app's information screen: a menu, a button that starts the no-ads purchase, a sticky
 * Yandex banner, and a WebView holding HTML built in code. Two settings from the "Checksettings"
 * preferences control the screen: "noad" decides whether the banner loads or is hidden, and
 * "fontsize" sets both the HTML font sizes and the WebView's default font size. All of this
 * happens in onCreateView. The HTML carries white text, links and asset images. The WebView is
 * configured and loaded with that same string twice; the second pass comes after further settings
 * are applied.
 */
package com.selvedex.horrorlife.article;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.selvedex.horrorlife.GeneralActivity;
import com.selvedex.horrorlife.R;
import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

/**
 * Stand-alone fragment that keeps references to its WebView and preferences only for the lifetime
 * of its views.
 */
public class InformationFragment extends Fragment {

    /**
     * Assigned in onCreateView; null until the view has been created.
     */
    WebView webView;
    SharedPreferences preferences;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Adds the shared "general" menu items to whatever the superclass contributed.
        menuInflater.inflate(R.menu.general, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.frag4_information,
                container, false);

        // Without this call, the framework never invokes onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);

        Button noAdsButton = v.findViewById(R.id.start);
        noAdsButton.setOnClickListener(new View.OnClickListener() {
            // The cast requires the host activity to be a GeneralActivity; any other host throws
            // ClassCastException on the first click.
            public void onClick(View v) {
                ((GeneralActivity)getActivity()).launchNoAdsPurchase();
            }
        });

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();

        display.getSize(outPoint);

        // The full display width in pixels, used so the sticky banner spans the screen width.
        int widthPixels = outPoint.x;

        // Find the Yandex ad view.
        BannerAdView adView = v.findViewById(R.id.adView);
        adView.setAdUnitId(getActivity().getResources().getString(R.string.YANDEX_AD_UNIT_ID));
        adView.setAdSize(AdSize.stickySize(widthPixels));
        // Build the request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // "noad" defaults to false, so the banner loads unless true has been stored. When it is
        // true, GONE also removes the banner's layout space, not just its drawing.
        SharedPreferences settings = getActivity().getSharedPreferences("Checksettings", Context.MODE_PRIVATE);
        boolean noad = settings.getBoolean("noad", false);

        // Load a banner ad.
        if(!noad) {
            adView.loadAd(adRequest);
        }
        else{
            adView.setVisibility(View.GONE);
        }
        // Clears the activity title so the HTML heading acts as the screen title.
        getActivity().setTitle("");

        preferences = getActivity().getSharedPreferences("Checksettings", Context.MODE_PRIVATE);
        // Defaults to 12 when no size is saved. With 12, the heading below gets font size 14 and
        // the body text gets 12.
        int fontsize = preferences.getInt("fontsize", 12);

        webView = v.findViewById(R.id.Wv);

        // The font-face rule loads times.ttf from the app assets for the body text. The text is
        // white because the WebView background is made transparent below.
        String text = "<html><head>\n" +
                "<style type=\"text/css\">\n" +
                "@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/times.ttf\")\n" +
                "}\n" +
                "body {\n" +
                "    font-family: MyFont;\n" +
                "    line-height: 1.5;\n" +
                "}\n" +
                "</style>\n" +
                "</head>"+"<br><br>"+
                "<h1 align=\"center\"><font size="+ (fontsize + 2) +" color=\"white\">Страшные истории из жизни</font></h1>"+"<br><br>" +
                "<h2 align=\"left\"><font size="+ fontsize +" color=\"white\">Интересные жуткие истории из жизни!"+"\n"
                + "<br><br>Читать самые страшные истории – это поворот в неизвестность, то, что всегда казалось плодом всяческого воображения, и могло существовать исключительно в телевизоре, оживает в реальной жизни и желает того, чтобы люди знали о существовании другой стороны жизни, хотя она и кардинально отличается от обыденного человеческого быта. "
                + "\n(Все права на тексты принадлежат их авторам.) Информация предоставлена: <a href=\"http://darkbook.ru/\">DarkBook.ru</a>"
                + "<br><br>Вы можете рассказать свою мистическую историю <a href =\"http://darkbook.ru/index/0-36\">здесь</a><br><br>Если Вам понравилось приложение, вы можете <a href=\"market://details?id=com.selvedex.horrorlife\">оценить его или написать отзыв</a>. Мы ценим Вашу поддержку в развитии данного проекта!<br><br>" +
                "<br><br><br><br>" +
                "<a href=\"http://privacy.example/privacy/privacy.pdf\">ПОЛИТИКА КОНФИДЕНЦИАЛЬНОСТИ</a><br><br>" +
                "<br><br>Посмотрите другие наши проекты:<br><br>\n" +
                "Правила жизни\n" +
                "<br><br>\n" +
                "<a href=\"market://details?id=com.example.liferules\"><img border=\"0\"  src=\"file:///android_asset/e_liferules.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Аномалии<br><br>\n" +
                "<a href=\"market://details?id=com.example.anomaly\"><img border=\"0\"  src=\"file:///android_asset/e_anomaly.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Мистические твари<br><br>\n" +
                "<a href=\"market://details?id=com.example.bestiary\"><img border=\"0\"  src=\"file:///android_asset/e_bestiary.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Интересные заметки<br><br>\n" +
                "<a href=\"market://details?id=org.example.intarts\"><img border=\"0\"  src=\"file:///android_asset/e_intrest.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Собеседование Java Junior Developer<br><br>\n" +
                "<a href=\"market://details?id=org.example.javadev\"><img border=\"0\"  src=\"file:///android_asset/e_java.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Таинственные места<br><br>\n" +
                "<a href=\"market://details?id=com.example.mystery\"><img border=\"0\"  src=\"file:///android_asset/e_mystery.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Истории успеха<br><br>\n" +
                "<a href=\"market://details?id=com.example.successstory\"><img border=\"0\"  src=\"file:///android_asset/e_successstory.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br>Все про кошек и собак<br><br>\n" +
                "<a href=\"market://details?id=org.example.dogcat\"><img border=\"0\"  src=\"file:///android_asset/e_dogcat.png\" width=\"200\" height=\"200\"></a>" +
                "<br><br></font></h2></body></html>";

        // SINGLE_COLUMN reflows the content so it fits the view width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // A transparent background lets the layout behind show through, so the white text stays
        // readable.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Used together with the wide viewport, this zooms out so the whole page width fits on
        // screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDefaultFontSize(fontsize);
        // The base URL is null, and the string is given as UTF-8 so the Cyrillic text decodes
        // correctly.
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

        // The second pass sets the initial scale, user agent and JavaScript, then reloads the same
        // HTML so it renders under these settings.
        webView.setInitialScale(1);
        webView.getSettings().setUserAgentString("Android");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultFontSize(fontsize);
        webView.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);

        return v;
    }
}
