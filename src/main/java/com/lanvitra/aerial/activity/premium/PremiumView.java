/*
 * Callbacks that the premium presenter calls on the main thread for connection state, stream
 * errors and premium status.
 */
package com.lanvitra.aerial.activity.premium;

import com.lanvitra.aerial.interactor.billing.BillingInteractor;

public interface PremiumView {
    void presentConnectionStatus(BillingInteractor.ConnectionStatus connectionStatus);

    void presentError(Throwable error);

    void presentPremiumStatus(BillingInteractor.PremiumStatus premiumStatus);
}
