/*
 * Fills the application module when Koin invokes this lambda with the module as its receiver.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.util.AppPreferences;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

/**
 * Registers AppPreferences, built by AppPreferencesProvider, with kind Single. That provider resolves
 * FirebaseRemoteConfig, so the Firebase module must be loaded with this one.
 */
final class ApplicationModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final ApplicationModuleInit INSTANCE = new ApplicationModuleInit();

    ApplicationModuleInit() {
        // The argument 1 is the lambda's arity and matches the single Module parameter of invoke.
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        // Fails fast with an exception if Koin passes a null module.
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        // The key is the AppPreferences class, and the nulls give it no qualifier or scope, so a
        // lookup by type alone finds it.
        final org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AppPreferences.class));
        definition.setDefinition(AppPreferencesProvider.INSTANCE);
        definition.setKind(Kind.Single);
        // Options(false, false) make this definition lazy, built on first get, and non-overriding.
        module.declareDefinition(definition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
