/*
 * Each call resolves the settings store first and the analytics tracker second, then passes both
 * to a new PreferencesEffects. The definition parameters are ignored, and a missing definition
 * stops the call at its lookup.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.preferences.PreferencesEffects;
import com.lanvitra.aerial.settings.SettingsStore;
import com.lanvitra.aerial.util.AnalyticsTracker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Builds PreferencesEffects from the SettingsStore and AnalyticsTracker Singles of the interactor
 * module. PreferencesStoreProvider resolves this Factory definition each time it builds a
 * store.
 */
final class PreferencesEffectsProvider extends Lambda<PreferencesEffects>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PreferencesEffects> {
    /**
     * Stateless, so a single shared instance is enough.
     */
    public static final PreferencesEffectsProvider INSTANCE = new PreferencesEffectsProvider();

    PreferencesEffectsProvider() {
        // Arity 2 for the scope and parameters of Function2.
        super(2);
    }

    @Override
    public PreferencesEffects invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Throws at once on a null argument.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // SettingsStoreProvider registers this as a PreferencesSettingsStore over AppPreferences.
        SettingsStore settingsStore = (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
        // AnalyticsTrackerProvider builds this from the scope's Context.
        AnalyticsTracker analytics = (AnalyticsTracker) scope.get(Reflection.getOrCreateKotlinClass(AnalyticsTracker.class), null, null);
        return new PreferencesEffects(settingsStore, analytics);
    }
}
