/*
 * Declares five Firebase singletons: the database, the categories reference, storage,
 * remote-config settings and remote config. Each BeanDefinition is keyed by class with no
 * qualifier, given its provider and kind Single, then declared lazy and non-overriding. The order
 * of declaration does not decide when objects are built. Koin builds each one on its first get,
 * and the providers resolve what they need at that moment: the reference needs the database, and
 * remote config needs the settings.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

final class FirebaseModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final FirebaseModuleInit INSTANCE = new FirebaseModuleInit();

    FirebaseModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        org.koin.core.definition.BeanDefinition databaseDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseDatabase.class));
        databaseDefinition.setDefinition(FirebaseDatabaseProvider.INSTANCE);
        databaseDefinition.setKind(Kind.Single);
        // Declaring another unqualified FirebaseDatabase anywhere in the same Koin context would
        // be rejected, because override is false.
        module.declareDefinition(databaseDefinition, new Options(false, false));

        // DatabaseReferenceProvider looks up the FirebaseDatabase defined above.
        // VideoCategoryRepositoryProvider in the repository module depends in turn on this reference.
        org.koin.core.definition.BeanDefinition referenceDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DatabaseReference.class));
        referenceDefinition.setDefinition(DatabaseReferenceProvider.INSTANCE);
        referenceDefinition.setKind(Kind.Single);
        module.declareDefinition(referenceDefinition, new Options(false, false));

        // Storage depends on nothing else here, so resolving it builds only the FirebaseStorage
        // singleton.
        org.koin.core.definition.BeanDefinition storageDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseStorage.class));
        storageDefinition.setDefinition(FirebaseStorageProvider.INSTANCE);
        storageDefinition.setKind(Kind.Single);
        module.declareDefinition(storageDefinition, new Options(false, false));

        // Registered as its own entry so that RemoteConfigProvider can resolve the settings object
        // by type. Swapping this provider changes the settings for every config consumer.
        org.koin.core.definition.BeanDefinition settingsDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigSettings.class));
        settingsDefinition.setDefinition(RemoteConfigSettingsProvider.INSTANCE);
        settingsDefinition.setKind(Kind.Single);
        module.declareDefinition(settingsDefinition, new Options(false, false));

        // Because this is Single, the settings and defaults are applied once and every consumer of
        // FirebaseRemoteConfig shares the activated instance.
        org.koin.core.definition.BeanDefinition configDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class));
        configDefinition.setDefinition(RemoteConfigProvider.INSTANCE);
        configDefinition.setKind(Kind.Single);
        module.declareDefinition(configDefinition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
