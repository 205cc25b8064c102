/*
 * Koin calls this with a scope and parameters. It performs one lookup and one construction and
 * reads no parameters.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.settings.PreferencesSettingsStore;
import com.lanvitra.aerial.util.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Wraps the AppPreferences Single in a PreferencesSettingsStore registered under SettingsStore.
 * PreferencesEffects and PreferencesStore both resolve it by that key.
 */
final class SettingsStoreProvider extends Lambda<PreferencesSettingsStore>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PreferencesSettingsStore> {
    /**
     * One stateless instance serves every call.
     */
    public static final SettingsStoreProvider INSTANCE = new SettingsStoreProvider();

    SettingsStoreProvider() {
        // Arity 2 for Function2.
        super(2);
    }

    @Override
    public PreferencesSettingsStore invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Null arguments throw before the lookup.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // AppPreferencesProvider builds this from the Context and the remote config.
        AppPreferences preferences = (AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null);
        // Only the wrapper is new on each call; the AppPreferences inside it is whatever the scope
        // returned.
        return new PreferencesSettingsStore(preferences);
    }
}
