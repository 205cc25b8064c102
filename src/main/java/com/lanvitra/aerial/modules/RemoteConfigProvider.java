/*
 * Builds the FirebaseRemoteConfig single. It takes the Firebase instance, applies settings
 * resolved from Koin and the bundled XML defaults, activates, and returns the configured object.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lanvitra.aerial.R;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class RemoteConfigProvider extends Lambda<FirebaseRemoteConfig>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FirebaseRemoteConfig> {
    public static final RemoteConfigProvider INSTANCE = new RemoteConfigProvider();

    RemoteConfigProvider() {
        super(2);
    }

    @Override
    public FirebaseRemoteConfig invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Settings, the defaults resource and activate() are applied in that order, all before the
        // instance is returned to any consumer.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // On first use this runs RemoteConfigSettingsProvider. If no settings definition is
        // loaded, the get throws and no config is returned.
        FirebaseRemoteConfigSettings settings = (FirebaseRemoteConfigSettings) scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigSettings.class), null, null);
        remoteConfig.setConfigSettings(settings);
        // The defaults give every key in that XML a value before any fetched values exist.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // No fetch happens here. activate() only applies values an earlier fetch stored, and its
        // result is not awaited.
        remoteConfig.activate();
        return remoteConfig;
    }
}
