package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.settings.PreferencesSettingsStore;
import com.lanvitra.aerial.util.AppPreferences;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

/**
 * Wraps the AppPreferences Single in a PreferencesSettingsStore registered under SettingsStore.
 * PreferencesEffects and PreferencesStore both resolve it by that key.
 */
final class CatalogProvider extends i_2<PreferencesSettingsStore>
        implements c<q.a.b.m.a, q.a.b.j.a, PreferencesSettingsStore> {
    public static final CatalogProvider INSTANCE = new CatalogProvider();

    CatalogProvider() {
        super(2);
    }

    @Override
    public PreferencesSettingsStore invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        AppPreferences preferences = (AppPreferences) scope.a(n_2.a(AppPreferences.class), null, null);
        return new PreferencesSettingsStore(preferences);
    }
}
