/*
 * Supplies the settings object for remote config, built from an empty builder, which
 * RemoteConfigProvider resolves and applies.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RemoteConfigSettingsProvider extends Lambda<FirebaseRemoteConfigSettings>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FirebaseRemoteConfigSettings> {
    public static final RemoteConfigSettingsProvider INSTANCE = new RemoteConfigSettingsProvider();

    RemoteConfigSettingsProvider() {
        super(2);
    }

    @Override
    public FirebaseRemoteConfigSettings invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Nothing is set on the builder, so the library's default settings apply, with no custom
        // fetch interval or timeout.
        return new FirebaseRemoteConfigSettings.Builder().build();
    }
}
