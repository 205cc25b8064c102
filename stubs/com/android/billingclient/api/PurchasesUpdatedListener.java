// Stand-in for Google Play Billing Library 1.x (not served by any registry here): told of the end of a
// purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
