package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.interactor.billing.PlayBillingInteractor;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class LocalStoreProvider extends i_2<BillingInteractor>
        implements c<q.a.b.m.a, q.a.b.j.a, BillingInteractor> {
    public static final LocalStoreProvider INSTANCE = new LocalStoreProvider();

    LocalStoreProvider() {
        super(2);
    }

    @Override
    public BillingInteractor invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // Context is resolved by type here rather than through b.a(scope) as in
        // DataSourceProvider. Both routes must yield a Context.
        Context context = (Context) scope.a(n_2.a(Context.class), null, null);
        return new PlayBillingInteractor(context);
    }
}
