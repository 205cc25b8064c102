/*
 * Connects to Google Play Billing and publishes connection and premium state through two
 * BehaviorSubjects, which keep their latest value for new subscribers. The constructor creates the
 * client with this object as the purchase listener and starts the connection. Setup, disconnection
 * and purchase callbacks all push new states. Premium is recomputed by verifyCurrentPurchases
 * after a successful setup and after every purchase update. buy only launches the flow, and its
 * result comes back through onPurchasesUpdated.
 */
package com.lanvitra.aerial.interactor.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.lanvitra.aerial.util.AnalyticsTracker;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class PlayBillingInteractor implements BillingInteractor, PurchasesUpdatedListener,
        BillingClientStateListener {
    private final Context context;
    private final BillingClient billingClient;

    private final BehaviorSubject<ConnectionStatus> statusPublisher;
    private final BehaviorSubject<PremiumStatus> premiumPublisher;

    public PlayBillingInteractor(Context context) {
        this.context = context;

        BillingClient.Builder builder = BillingClient.newBuilder(this.context);
        builder.setListener((PurchasesUpdatedListener) this);
        BillingClient billingClientClient = builder.build();
        billingClient = billingClientClient;

        // Both subjects are assigned before startConnection, so the setup callbacks never find
        // them unset.
        BehaviorSubject<ConnectionStatus> statusSubject = BehaviorSubject.create();
        statusPublisher = statusSubject;

        BehaviorSubject<PremiumStatus> premiumSubject = BehaviorSubject.create();
        premiumPublisher = premiumSubject;

        billingClient.startConnection((BillingClientStateListener) this);
    }

    @Override
    public Observable<ConnectionStatus> getConnectionStatus() {
        // Each subscriber first gets Connecting, then the subject's latest value if there is one.
        // A subscriber arriving after setup sees Connecting followed at once by Connected.
        Observable<ConnectionStatus> observableConnectionStatus =
                statusPublisher.startWith(ConnectionStatus.Connecting.INSTANCE);
        return observableConnectionStatus;
    }

    @Override
    public Observable<PremiumStatus> getPremiumStatus() {
        // verifyCurrentPurchases emits NotPremium and then possibly Premium moments later. The 100
        // ms debounce lets only the last value of such a burst through: NotPremium at 0 ms and
        // Premium at 5 ms yield just Premium. startWith comes after distinctUntilChanged, so a
        // subscriber can receive NotPremium twice in a row.
        Observable<PremiumStatus> observablePremiumStatus = premiumPublisher
                .debounce(100L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .startWith(PremiumStatus.NotPremium.INSTANCE);
        return observablePremiumStatus;
    }

    @Override
    public void onBillingServiceDisconnected() {
        timber.log.Timber.w("Billing service disconnected, retrying");
        // Reconnection starts immediately, and observers see Connecting until
        // onBillingSetupFinished reports again.
        billingClient.startConnection((BillingClientStateListener) this);
        statusPublisher.onNext(ConnectionStatus.Connecting.INSTANCE);
    }

    @Override
    public void onBillingSetupFinished(int billingResponseCode) {
        switch (billingResponseCode) {
            // OK, item already owned
            case 0:
            case 7:
                statusPublisher.onNext(ConnectionStatus.Connected.INSTANCE);
                verifyCurrentPurchases();
                return;
            // feature not supported
            case -2:
                statusPublisher.onNext(ConnectionStatus.Unsupported.INSTANCE);
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 8:
            case -1:
                statusPublisher.onNext(ConnectionStatus.ConnectionError.INSTANCE);
                return;
            // Codes not listed above leave the connection status unchanged.
            default:
                return;
        }
    }

    private void verifyCurrentPurchases() {
        // Resetting to NotPremium first means premium is withdrawn unless one of the queries below
        // confirms it again.
        premiumPublisher.onNext(PremiumStatus.NotPremium.INSTANCE);
        // One-time products are checked against purchase history and count only if their SKU is in
        // the valid in-app list. The answer arrives asynchronously, possibly after the
        // subscription check below has already run.
        billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryResponseListener() {
            @Override
            public final void onPurchaseHistoryResponse(int responseCode, List<Purchase> list) {
                if ((responseCode == 0 || responseCode == 7) && list != null) {
                    for (Purchase it : list) {
                        if (BillingInteractor.Companion.getIN_APP_VALID_SKU_LIST().contains(it.getSku())) {
                            premiumPublisher.onNext(PremiumStatus.Premium.INSTANCE);
                        }
                    }
                }
            }
        });
        // Subscriptions are read synchronously, and any returned subscription grants premium
        // whatever its SKU.
        Purchase.PurchasesResult subsPurchases = billingClient.queryPurchases("subs");
        if (subsPurchases.getResponseCode() == 0 || subsPurchases.getResponseCode() == 7) {
            Collection collection = subsPurchases.getPurchasesList();
            if (!collection.isEmpty()) {
                premiumPublisher.onNext(PremiumStatus.Premium.INSTANCE);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        switch (responseCode) {
            case 0:
                // On success every purchase in the update is consumed, and then premium is
                // recomputed from history and subscriptions.
                AnalyticsTracker.Companion.trackSuccessfulBilling(context, purchases);
                if (purchases != null) {
                    for (Purchase purchase : purchases) {
                        consumePurchase(purchase);
                    }
                }
                verifyCurrentPurchases();
                return;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case -2:
            case -1:
                // For the listed non-success codes, premium is still recomputed and the code is
                // logged. Any other code is ignored.
                verifyCurrentPurchases();
                timber.log.Timber.w("BillingResponse not handled with " + responseCode);
                return;
            default:
                return;
        }
    }

    private void consumePurchase(Purchase purchase) {
        billingClient.consumeAsync(purchase.getPurchaseToken(), ConsumeResponseLogger.INSTANCE);
    }

    @Override
    public void buy(Activity activity, String skuId, String skuType) {
        // Only opens the purchase screen. Premium state changes later through onPurchasesUpdated,
        // not here.
        AnalyticsTracker.Companion.trackStartBilling(context, "start_billing", skuId, skuType);
        BillingClient client = this.billingClient;
        BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
        params.setSku(skuId);
        params.setType(skuType);
        client.launchBillingFlow(activity, params.build());
    }
}
