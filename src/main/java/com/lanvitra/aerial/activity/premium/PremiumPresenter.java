/*
 * Connects the premium screen to billing. create subscribes to the interactor's connection and
 * premium status streams on the main thread and passes each value or error to the attached view.
 * The two go methods start a purchase flow from the held activity. Subscriptions are registered
 * through addSubscription, so the view's clearSubscription call can dispose them. create is meant
 * to run once after subscribeView; each extra call adds another pair of subscriptions and another
 * analytics event.
 */
package com.lanvitra.aerial.activity.premium;

import android.app.Activity;
import android.content.Context;

import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.presenter.BasePresenter;
import com.lanvitra.aerial.util.AnalyticsTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class PremiumPresenter extends BasePresenter<PremiumView> {
    /**
     * The purchase flow is launched from this activity in buy, which is why it is held alongside
     * the context.
     */
    private final Activity activity;
    private final BillingInteractor billingClientInteractor;
    private final Context context;

    public PremiumPresenter(Context context, Activity activity, BillingInteractor billingClientInteractor) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(billingClientInteractor, "billingClientInteractor");
        this.context = context;
        this.activity = activity;
        this.billingClientInteractor = billingClientInteractor;
    }

    public final void create() {
        // observeOn moves delivery to the main thread, because the view updates widgets in its
        // callbacks.
        Disposable connectionSubscription = this.billingClientInteractor.getConnectionStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BillingInteractor.ConnectionStatus>() {
            @Override
            public final void accept(BillingInteractor.ConnectionStatus connectionStatus) {
                // The view can be null after detachView, and the update is then dropped.
                PremiumView view = PremiumPresenter.this.getView();
                if (view != null) {
                    view.presentConnectionStatus(connectionStatus);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                PremiumView view = PremiumPresenter.this.getView();
                if (view != null) {
                    view.presentError(error);
                }
            }
        });
        // Registering the Disposable lets clearSubscription end this stream when the screen is
        // destroyed.
        addSubscription(connectionSubscription);
        Disposable premiumSubscription = this.billingClientInteractor.getPremiumStatus().observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BillingInteractor.PremiumStatus>() {
            @Override
            public final void accept(BillingInteractor.PremiumStatus premiumStatus) {
                PremiumView view = PremiumPresenter.this.getView();
                if (view != null) {
                    view.presentPremiumStatus(premiumStatus);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable error) {
                PremiumView view = PremiumPresenter.this.getView();
                if (view != null) {
                    view.presentError(error);
                }
            }
        });
        addSubscription(premiumSubscription);
        // Logged each time create runs, which is once per onCreate of the activity.
        AnalyticsTracker.Companion.trackShowBilling(this.context, "show_billing_options");
    }

    public final void goPremium() {
        // Both options use the "subs" type and differ only in the product id: yearly here, monthly
        // below.
        this.billingClientInteractor.buy(this.activity, "subscribe_one_year", "subs");
    }

    public final void goSubscribeMonthly() {
        this.billingClientInteractor.buy(this.activity, "subscribe_one_month", "subs");
    }
}
