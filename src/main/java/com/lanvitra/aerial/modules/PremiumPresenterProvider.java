package com.lanvitra.aerial.modules;

import android.app.Activity;
import android.content.Context;

import com.lanvitra.aerial.activity.premium.PremiumPresenter;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.f.f_2;

final class PremiumPresenterProvider extends i_2<PremiumPresenter>
        implements c<q.a.b.m.a, q.a.b.j.a, PremiumPresenter> {
    public static final PremiumPresenterProvider INSTANCE = new PremiumPresenterProvider();

    PremiumPresenterProvider() {
        super(2);
    }

    @Override
    public PremiumPresenter invoke(q.a.b.m.a scope, final q.a.b.j.a receiver) throws f_2 {
        h_2.b(scope, "$receiver");
        h_2.b(receiver, "<name for destructuring parameter 0>");
        // The value from receiver must be an Activity, or this cast throws ClassCastException.
        // Whoever requests a PremiumPresenter has to supply it.
        Activity activity = (Activity) receiver.a();

        // The Context is resolved by type, separately from the Activity, and both go to
        // PremiumPresenter.
        Context context = (Context) scope.a(n_2.a(Context.class), null, null);
        BillingInteractor billingInteractor = (BillingInteractor) scope.a(n_2.a(BillingInteractor.class), null, null);
        return new PremiumPresenter(context, activity, billingInteractor);
    }
}
