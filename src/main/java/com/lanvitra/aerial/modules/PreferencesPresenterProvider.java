package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.preferences.PreferencesEffects;
import com.lanvitra.aerial.settings.SettingsStore;
import com.lanvitra.aerial.util.AnalyticsTracker;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

/**
 * Builds PreferencesEffects from the SettingsStore and AnalyticsTracker Singles of the interactor
 * module. PreferencesControllerProvider resolves this Factory definition each time it builds a
 * store.
 */
final class PreferencesPresenterProvider extends i_2<PreferencesEffects>
        implements c<q.a.b.m.a, q.a.b.j.a, PreferencesEffects> {
    public static final PreferencesPresenterProvider INSTANCE = new PreferencesPresenterProvider();

    PreferencesPresenterProvider() {
        super(2);
    }

    @Override
    public PreferencesEffects invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        SettingsStore settingsStore = (SettingsStore) scope.a(n_2.a(SettingsStore.class), null, null);
        AnalyticsTracker analytics = (AnalyticsTracker) scope.a(n_2.a(AnalyticsTracker.class), null, null);
        return new PreferencesEffects(settingsStore, analytics);
    }
}
