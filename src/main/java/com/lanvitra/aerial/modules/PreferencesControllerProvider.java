package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.preferences.PreferencesEffects;
import com.lanvitra.aerial.activity.preferences.PreferencesStore;
import com.lanvitra.aerial.settings.SettingsStore;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class PreferencesControllerProvider extends i_2<PreferencesStore>
        implements c<q.a.b.m.a, q.a.b.j.a, PreferencesStore> {
    public static final PreferencesControllerProvider INSTANCE = new PreferencesControllerProvider();

    PreferencesControllerProvider() {
        super(2);
    }

    @Override
    public PreferencesStore invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        SettingsStore settingsStore = (SettingsStore) scope.a(n_2.a(SettingsStore.class), null, null);
        // The effects come from their Factory definition in this module. The store and its effects
        // resolve the same SettingsStore Single.
        PreferencesEffects effects = (PreferencesEffects) scope.a(n_2.a(PreferencesEffects.class), null, null);
        return new PreferencesStore(settingsStore, effects);
    }
}
