package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.util.AppPreferences;

import m.o_2;
import m.t.c.b;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.e.c;
import q.a.b.e.d_2;
import q.a.b.e.e_2;

/**
 * Registers AppPreferences, built by UtilHelperProvider, with kind Single. That provider resolves
 * FirebaseRemoteConfig, so the Firebase module must be loaded with this one.
 */
final class ApplicationModuleInit extends i_2 implements b<q.a.b.i.a, o_2> {
    public static final ApplicationModuleInit INSTANCE = new ApplicationModuleInit();

    ApplicationModuleInit() {
        super(1);
    }

    public final o_2 invoke(q.a.b.i.a module) {
        h_2.b(module, "$receiver");

        final UtilHelperProvider provider = UtilHelperProvider.INSTANCE;
        final c companion = c.a;
        final d_2 kind = d_2.Single;
        final q.a.b.e.b definition = new q.a.b.e.b<>(null, null, n_2.a(AppPreferences.class));
        definition.a(provider);
        definition.a(kind);
        module.a(definition, new e_2(false, false));

        return o_2.a;
    }
}
