/*
 * Koin calls this to build a PreferencesStore. The SettingsStore is resolved first, then a
 * PreferencesEffects, and both go to the store's constructor in that order. The definition
 * parameters are not read.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.preferences.PreferencesEffects;
import com.lanvitra.aerial.activity.preferences.PreferencesStore;
import com.lanvitra.aerial.settings.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class PreferencesStoreProvider extends Lambda<PreferencesStore>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PreferencesStore> {
    /**
     * One stateless instance serves every call.
     */
    public static final PreferencesStoreProvider INSTANCE = new PreferencesStoreProvider();

    PreferencesStoreProvider() {
        // Arity 2 for Function2.
        super(2);
    }

    @Override
    public PreferencesStore invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // A null scope or parameters throws before either lookup.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // The same key that SettingsStoreProvider registers its PreferencesSettingsStore under.
        SettingsStore settingsStore = (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
        // The effects come from their Factory definition in this module. The store and its effects
        // resolve the same SettingsStore Single.
        PreferencesEffects effects = (PreferencesEffects) scope.get(Reflection.getOrCreateKotlinClass(PreferencesEffects.class), null, null);
        // Each call returns a new store.
        return new PreferencesStore(settingsStore, effects);
    }
}
