// Stand-in for the in-app billing helper and the store behind it; no store is reached. Setup
// succeeds at once. The store holds nothing and sells nothing, so a purchase flow answers unpaid,
// unless a test's own call sets storeSells or puts a purchase in storeHeld.
package com.selvedex.horrorlife.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class BillingClient {
    /** The skus that the store holds. */
    public static final Set<String> storeHeld = new HashSet<>();
    /** Whether the store sells; false unless a test's own call sets it. */
    public static boolean storeSells;

    private boolean ready;
    private boolean purchased;

    public BillingClient(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupFinishedListener listener) {
        ready = true;
        listener.onSetupFinished(new BillingResult(true));
    }

    public boolean isReady() {
        return ready;
    }

    public void checkSetup() throws BillingException {
        if (!ready) {
            throw new BillingException("Billing is not set up");
        }
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws BillingException {
        checkSetup();
        listener.onQueryInventoryFinished(new BillingResult(true), new Inventory(storeHeld));
    }

    /** Answers at once: unpaid, unless the store sells; a sold purchase is then held by the store. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        if (!storeSells) {
            listener.onPurchaseFinished(new BillingResult(false), null);
            return;
        }
        storeHeld.add(sku);
        purchased = true;
        listener.onPurchaseFinished(new BillingResult(true), new Purchase(sku));
    }

    /** Whether a purchase flow of this client has been paid. */
    public boolean isPurchased() {
        return purchased;
    }

    /** Nothing is ever pending, since every purchase flow answers at once. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() throws BillingException {
        ready = false;
    }

    public interface SetupFinishedListener {
        void onSetupFinished(BillingResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(BillingResult result, Inventory inventory);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(BillingResult result, Purchase purchase);
    }

    public static class BillingException extends Exception {
        public BillingException(String message) {
            super(message);
        }
    }
}
