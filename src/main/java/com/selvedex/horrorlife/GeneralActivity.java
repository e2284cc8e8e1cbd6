/*
 * Sets up the app's single activity. It copies the no-ads flag from Checksettings into a static
 * field, starts the billing client, places StartFragment on a fresh launch and counts launches in
 * EntersPref. launchNoAdsPurchase runs a purchase only once setup has left the client ready. On
 * success it writes the preference and the static field together, so later reads agree. onDestroy
 * disposes the client, which ends its use.
 */
package com.selvedex.horrorlife;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvedex.horrorlife.article.StartFragment;
import com.selvedex.horrorlife.billing.BillingClient;
import com.selvedex.horrorlife.billing.BillingResult;
import com.selvedex.horrorlife.billing.Purchase;

/**
 * The launcher: hosts the screens in contentGeneral, starting with StartFragment, and sells the
 * "noad" purchase.
 */
public class GeneralActivity extends AppCompatActivity {

    /** True when the no-ads purchase is held ("noad" in Checksettings). */
    public static boolean premiumUnlocked;

    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        // Reread on every creation, so the stored preference decides; other screens read the
        // static field.
        premiumUnlocked = getSharedPreferences("Checksettings", Context.MODE_PRIVATE).getBoolean("noad", false);

        billingClient = new BillingClient(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        // The setup result is not used here; launchNoAdsPurchase checks readiness itself before
        // every purchase.
        billingClient.startSetup(new BillingClient.SetupFinishedListener() {
            @Override
            public void onSetupFinished(BillingResult result) {
            }
        });

        // After a recreation the fragment manager restores the shown screen, so adding here would
        // stack a second StartFragment and count the start twice.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.contentGeneral, new StartFragment()).commit();
            // Counts the starts; ArticleListFragment asks for a review on every eighth.
            SharedPreferences prefs = getSharedPreferences("EntersPref", Context.MODE_PRIVATE);
            // Missing counts start at 0, so the first launch stores 1 and the eighth stores 8.
            prefs.edit().putInt("enter", prefs.getInt("enter", 0) + 1).apply();
        }
    }

    /** Starts the purchase of "noad"; a paid purchase turns the ads off. */
    public void launchNoAdsPurchase() {
        // Returns silently while setup is unfinished or has failed; the user sees nothing.
        if (!billingClient.isReady()) {
            return;
        }
        billingClient.launchPurchaseFlow(this, "noad", 10001, new BillingClient.PurchaseFinishedListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase purchase) {
                // A failed result changes neither the preference nor the static flag.
                if (result.isFailure()) {
                    return;
                }
                // Saved first so the next onCreate, which reloads premiumUnlocked from this key,
                // keeps the purchase.
                getSharedPreferences("Checksettings", Context.MODE_PRIVATE).edit().putBoolean("noad", true).apply();
                premiumUnlocked = true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // dispose can throw the checked BillingException; catching it lets destruction finish.
            billingClient.dispose();
        } catch (BillingClient.BillingException e) {
            e.printStackTrace();
        }
    }
}
