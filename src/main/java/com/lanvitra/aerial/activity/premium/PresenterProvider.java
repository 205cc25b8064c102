package com.lanvitra.aerial.activity.premium;

import android.content.ComponentCallbacks;

import m.t.d.i_2;
import m.t.d.n_2;

/**
 * Resolves PremiumPresenter from the container bound to the given component, using the optional
 * qualifier and the parameters supplier.
 */
public final class PresenterProvider extends i_2 implements m.t.c.a {
    final ComponentCallbacks $this_inject;
    final q.a.b.k.a $qualifier;
    final m.t.c.a $parameters;

    public PresenterProvider(ComponentCallbacks callbacks, q.a.b.k.a qualifier, m.t.c.a parameters) {
        super(0);
        this.$this_inject = callbacks;
        this.$qualifier = qualifier;
        this.$parameters = parameters;
    }

    @Override
    public final Object invoke() {
        ComponentCallbacks componentCallbacks = this.$this_inject;
        return q.a.a.b.a.a.a(componentCallbacks).b().a(n_2.a(PremiumPresenter.class), this.$qualifier, this.$parameters);
    }
}
