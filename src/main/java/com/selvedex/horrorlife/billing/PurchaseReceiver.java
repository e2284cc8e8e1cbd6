/*
 * Forwards every broadcast it receives to the callback given at construction and reads nothing
 * from the intent, so the owner decides what a refresh does.
 */
package com.selvedex.horrorlife.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's PURCHASES_UPDATED broadcast and has its callback query the inventory again.
 */
public class PurchaseReceiver extends BroadcastReceiver {

    private final BillingCallback callback;

    public PurchaseReceiver(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        callback.queryInventory();
    }

    /**
     * Implemented by the receiver's owner; queryInventory runs once per received broadcast.
     */
    public interface BillingCallback {
        void queryInventory();
    }
}
