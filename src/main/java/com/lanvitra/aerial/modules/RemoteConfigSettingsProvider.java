package com.lanvitra.aerial.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;

final class RemoteConfigSettingsProvider extends i_2<FirebaseRemoteConfigSettings>
        implements c<q.a.b.m.a, q.a.b.j.a, FirebaseRemoteConfigSettings> {
    public static final RemoteConfigSettingsProvider INSTANCE = new RemoteConfigSettingsProvider();

    RemoteConfigSettingsProvider() {
        super(2);
    }

    @Override
    public FirebaseRemoteConfigSettings invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // The Builder is used with no options set, so the settings hold only the Builder's own
        // values.
        return new FirebaseRemoteConfigSettings.Builder().a();
    }
}
