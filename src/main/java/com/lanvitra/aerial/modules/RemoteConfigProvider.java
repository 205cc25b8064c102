package com.lanvitra.aerial.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lanvitra.aerial.R;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class RemoteConfigProvider extends i_2<FirebaseRemoteConfig>
        implements c<q.a.b.m.a, q.a.b.j.a, FirebaseRemoteConfig> {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    RemoteConfigProvider() {
        super(2);
    }

    @Override
    public FirebaseRemoteConfig invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // Settings, the defaults resource and c() are applied in that order, all before the
        // instance is returned to any consumer.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.f();
        FirebaseRemoteConfigSettings settings = (FirebaseRemoteConfigSettings) scope.a(n_2.a(FirebaseRemoteConfigSettings.class), null, null);
        remoteConfig.a(settings);
        remoteConfig.a(R.xml.remote_config_defaults);
        remoteConfig.c();
        return remoteConfig;
    }
}
