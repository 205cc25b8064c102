/*
 * Defines the billing contract: launching a purchase flow and observing connection and premium
 * state as streams. Both states are closed sets of singleton subclasses, so observers compare them
 * by identity or type rather than by field values. BillingSkus holds the product ids and is
 * reached through the Companion field.
 */
package com.lanvitra.aerial.interactor.billing;

import android.app.Activity;

import io.reactivex.Observable;

import java.util.List;

import kotlin.collections.CollectionsKt;

public interface BillingInteractor {
    String SUBSCRIBE_ONE_MONTH = "subscribe_one_month";
    String SUBSCRIBE_ONE_YEAR = "subscribe_one_year";
    BillingSkus Companion = BillingSkus.INSTANCE;

    /**
     * In PlayBillingInteractor the outcome is not returned here. It arrives later through the
     * purchase listener and shows up in getPremiumStatus.
     */
    void buy(Activity activity, String skuId, String skuType);

    Observable<ConnectionStatus> getConnectionStatus();

    Observable<PremiumStatus> getPremiumStatus();

    abstract class ConnectionStatus {
        /**
         * The private constructor is reachable only inside the enclosing interface, so the four
         * nested singletons are the only possible connection statuses.
         */
        private ConnectionStatus() {}

        public static final class Connecting extends ConnectionStatus {
            public static final Connecting INSTANCE = new Connecting();
            private Connecting() {
                super();
            }
        }

        public static final class Connected extends ConnectionStatus {
            public static final Connected INSTANCE = new Connected();
            private Connected() {
                super();
            }
        }

        public static final class ConnectionError extends ConnectionStatus {
            public static final ConnectionError INSTANCE = new ConnectionError();
            private ConnectionError() {
                super();
            }
        }

        public static final class Unsupported extends ConnectionStatus {
            public static final Unsupported INSTANCE = new Unsupported();
            private Unsupported() {
                super();
            }
        }
    }

    abstract class PremiumStatus {
        /**
         * Same closed pattern: a premium status is either Premium or NotPremium.
         */
        private PremiumStatus() {}

        public static final class Premium extends PremiumStatus {
            public static final Premium INSTANCE = new Premium();
            private Premium() {
                super();
            }
        }

        public static final class NotPremium extends PremiumStatus {
            public static final NotPremium INSTANCE = new NotPremium();
            private NotPremium() {
                super();
            }
        }
    }

    /**
     * The SUBSCRIBE ids repeat the interface constants. The two support ids stay private and are
     * exposed only through the valid in-app list.
     */
    final class BillingSkus {

        private static final String SUPPORT_OFFER_COFFEE = "support_offer_coffee";
        private static final String SUPPORT_OFFER_CONTENT = "support_offer_content";

        public static final String SUBSCRIBE_ONE_MONTH = "subscribe_one_month";
        public static final String SUBSCRIBE_ONE_YEAR = "subscribe_one_year";

        // One-time products that unlock premium.
        private static final List<String> IN_APP_VALID_SKU_LIST =
                CollectionsKt.listOf(new String[]{SUPPORT_OFFER_COFFEE, SUPPORT_OFFER_CONTENT});

        /**
         * The single instance that the interface's Companion field refers to. The private
         * constructor blocks any other.
         */
        static final BillingSkus INSTANCE = new BillingSkus();

        public final List<String> getIN_APP_VALID_SKU_LIST() {
            return IN_APP_VALID_SKU_LIST;
        }

        private BillingSkus() {
        }
    }
}
