package com.lanvitra.aerial.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvitra.aerial.util.AppPreferences;

import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.a.b.b.b;

/**
 * Builds AppPreferences from the Android context and the FirebaseRemoteConfig definition.
 */
final class UtilHelperProvider extends i_2<AppPreferences>
        implements m.t.c.c<q.a.b.m.a, q.a.b.j.a, AppPreferences> {
    public static final UtilHelperProvider INSTANCE = new UtilHelperProvider();

    UtilHelperProvider() {
        super(2);
    }

    @Override
    public AppPreferences invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        Context context = b.a(scope);
        // This is resolved by type, so one FirebaseRemoteConfig definition must be loaded.
        // RemoteConfigProvider supplies it.
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) scope.a(n_2.a(FirebaseRemoteConfig.class), null, null);
        return new AppPreferences(context, config);
    }
}
