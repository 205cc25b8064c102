// Stand-in for Google Play Billing Library 1.x (not served by any registry here): a client that
// connects at once and answers unpaid. Nothing is owned unless a test sets it with
// setOwnedPurchasesForTest; a purchase flow is logged (tag "BillingClient") and ends without a purchase
// (USER_CANCELED). Answers are posted to the main looper, as the real client's callbacks arrive there.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BillingClient {
    private static final String TAG = "BillingClient";

    /** Owned purchases by SKU type, shared by every client. */
    private static final Map<String, List<Purchase>> OWNED = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        return new Builder();
    }

    /**
     * For tests only; the app never calls it. Replaces the owned purchases of {@code skuType} for every
     * client, present and future (an empty list or null clears them). Without it the stand-in answers
     * unpaid. The store is static, so a test that sets it should clear it afterwards.
     */
    public static void setOwnedPurchasesForTest(String skuType, List<Purchase> purchases) {
        synchronized (OWNED) {
            if (purchases == null || purchases.isEmpty()) {
                OWNED.remove(skuType);
            } else {
                OWNED.put(skuType, new ArrayList<>(purchases));
            }
        }
    }

    /** The connection succeeds: posts onBillingSetupFinished(OK) to the main looper. */
    public void startConnection(final BillingClientStateListener listener) {
        // Always succeeds, and onBillingServiceDisconnected is never called afterwards, unlike the
        // library, whose connection to Google Play can fail or drop.
        mainHandler.post(() -> {
            connected = true;
            listener.onBillingSetupFinished(BillingResponse.OK);
        });
    }

    /** Posts the owned purchases of {@code skuType} (SERVICE_DISCONNECTED before the connection is set up). */
    public void queryPurchaseHistoryAsync(String skuType, final PurchaseHistoryResponseListener listener) {
        if (!connected) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return;
        }
        // Gives only what is owned now, while the library's history call reports the most recent
        // purchase per SKU even when it has expired, been cancelled or been consumed.
        final List<Purchase> owned = owned(skuType);
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(BillingResponse.OK, owned));
    }

    /** The owned purchases of {@code skuType} (SERVICE_DISCONNECTED before the connection is set up). */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, owned(skuType));
    }

    /**
     * Removes the owned in-app purchase with {@code purchaseToken} and posts OK, or posts ITEM_NOT_OWNED
     * when none has that token.
     */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        boolean consumed = false;
        synchronized (OWNED) {
            // Looks only at purchases set through setOwnedPurchasesForTest, while the library asks
            // Google Play to consume the token.
            List<Purchase> inApp = OWNED.get(SkuType.INAPP);
            if (inApp != null) {
                for (Iterator<Purchase> it = inApp.iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(purchaseToken)) {
                        it.remove();
                        consumed = true;
                        break;
                    }
                }
            }
        }
        final int responseCode = consumed ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mainHandler.post(() -> listener.onConsumeResponse(responseCode, purchaseToken));
    }

    /**
     * Logs the request and ends without a purchase: posts onPurchasesUpdated(USER_CANCELED, null) and
     * returns OK (SERVICE_DISCONNECTED, with nothing posted, before the connection is set up).
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.i(TAG, "launchBillingFlow sku=" + params.getSku() + " type=" + params.getSkuType());
        if (!connected) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(BillingResponse.USER_CANCELED, null));
        return BillingResponse.OK;
    }

    private static List<Purchase> owned(String skuType) {
        synchronized (OWNED) {
            List<Purchase> purchases = OWNED.get(skuType);
            return purchases == null ? new ArrayList<Purchase>() : new ArrayList<>(purchases);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static final class BillingResponse {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }
}
