/*
 * Koin calls this with a scope and parameters. Only the scope is used, and each call returns a new
 * AppPreferences.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvitra.aerial.util.AppPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;

/**
 * Builds AppPreferences from the Android context and the FirebaseRemoteConfig definition.
 */
final class AppPreferencesProvider extends Lambda<AppPreferences>
        implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AppPreferences> {
    /**
     * Stateless, so one shared instance is enough.
     */
    public static final AppPreferencesProvider INSTANCE = new AppPreferencesProvider();

    AppPreferencesProvider() {
        // Arity 2, one for the scope and one for the parameters.
        super(2);
    }

    @Override
    public AppPreferences invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // A null scope or parameters object throws before anything is resolved.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Returns the Context that startKoin registered through androidContext, which is the
        // Application in AerialApplication.
        Context context = ModuleExtKt.androidContext(scope);
        // This is resolved by type, so one FirebaseRemoteConfig definition must be loaded.
        // RemoteConfigProvider supplies it.
        FirebaseRemoteConfig config = (FirebaseRemoteConfig) scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null);
        // Both lookups finish before construction, so a missing definition fails before any
        // AppPreferences exists.
        return new AppPreferences(context, config);
    }
}
