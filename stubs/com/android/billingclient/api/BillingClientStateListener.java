// Stand-in for Google Play Billing Library 1.x (not served by any registry here): told when a connection is
// set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
