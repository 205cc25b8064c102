// Stand-in for Google Play Billing Library 1.x (not served by any registry here): told of the purchases
// owned of one type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchases);
}
