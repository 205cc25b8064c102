/*
 * Declares the single VideoCategoryRepository, built by VideoCategoryRepositoryProvider. That
 * repository depends on the DatabaseReference from the Firebase module, so both modules must be
 * loaded together for it to resolve.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.repository.VideoCategoryRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

final class RepositoryModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final RepositoryModuleInit INSTANCE = new RepositoryModuleInit();

    RepositoryModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(VideoCategoryRepository.class));
        definition.setDefinition(VideoCategoryRepositoryProvider.INSTANCE);
        // Single keeps one repository per Koin context, so every consumer sees the same instance.
        definition.setKind(Kind.Single);
        module.declareDefinition(definition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
