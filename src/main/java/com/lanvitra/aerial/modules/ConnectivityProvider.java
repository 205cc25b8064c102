package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.util.AnalyticsTracker;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class ConnectivityProvider extends i_2<AnalyticsTracker>
        implements c<q.a.b.m.a, q.a.b.j.a, AnalyticsTracker> {
    public static final ConnectivityProvider INSTANCE = new ConnectivityProvider();

    ConnectivityProvider() {
        super(2);
    }

    @Override
    public AnalyticsTracker invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // Context is resolved by type. The tracker is registered with kind Single, so every
        // PreferencesEffects receives the same definition.
        Context context = (Context) scope.a(n_2.a(Context.class), null, null);
        return new AnalyticsTracker(context);
    }
}
