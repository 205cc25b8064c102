/*
 * Stateless shared callback for consume requests. It only writes the response code and purchase
 * token to the debug log, so a failed consume is neither retried nor reported.
 */
package com.lanvitra.aerial.interactor.billing;

import com.android.billingclient.api.ConsumeResponseListener;

final class ConsumeResponseLogger implements ConsumeResponseListener {
    public static final ConsumeResponseLogger INSTANCE =
            new ConsumeResponseLogger();

    ConsumeResponseLogger() {
    }

    @Override
    public final void onConsumeResponse(int responseCode, String outToken) {
        timber.log.Timber.d("ConsumeAsync " + responseCode + ", " + outToken);
    }
}
