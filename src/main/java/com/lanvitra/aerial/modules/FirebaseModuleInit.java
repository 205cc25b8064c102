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

import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

/**
 * Registers the Firebase objects, all with kind Single. Two of them depend on others here:
 * DatabaseReference is built from FirebaseDatabase, and FirebaseRemoteConfig from
 * FirebaseRemoteConfigSettings.
 */
final class FirebaseModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final FirebaseModuleInit INSTANCE = new FirebaseModuleInit();

    FirebaseModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        FirebaseDatabaseProvider databaseProvider = FirebaseDatabaseProvider.INSTANCE;
        DefinitionFactory databaseCompanion = DefinitionFactory.INSTANCE;
        Kind databaseKind = Kind.Single;
        org.koin.core.definition.BeanDefinition databaseDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseDatabase.class));
        databaseDefinition.setDefinition(databaseProvider);
        databaseDefinition.setKind(databaseKind);
        module.declareDefinition(databaseDefinition, new Options(false, false));

        // DatabaseReferenceProvider looks up the FirebaseDatabase defined above.
        // CategoryDaoProvider in the repository module depends in turn on this reference.
        DatabaseReferenceProvider referenceProvider = DatabaseReferenceProvider.INSTANCE;
        DefinitionFactory referenceCompanion = DefinitionFactory.INSTANCE;
        Kind referenceKind = Kind.Single;
        org.koin.core.definition.BeanDefinition referenceDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(DatabaseReference.class));
        referenceDefinition.setDefinition(referenceProvider);
        referenceDefinition.setKind(referenceKind);
        module.declareDefinition(referenceDefinition, new Options(false, false));

        FirebaseStorageProvider storageProvider = FirebaseStorageProvider.INSTANCE;
        DefinitionFactory storageCompanion = DefinitionFactory.INSTANCE;
        Kind storageKind = Kind.Single;
        org.koin.core.definition.BeanDefinition storageDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseStorage.class));
        storageDefinition.setDefinition(storageProvider);
        storageDefinition.setKind(storageKind);
        module.declareDefinition(storageDefinition, new Options(false, false));

        // Only RemoteConfigProvider reads these settings. Changing them changes what it applies to
        // the remote config.
        RemoteConfigSettingsProvider settingsProvider = RemoteConfigSettingsProvider.INSTANCE;
        DefinitionFactory settingsCompanion = DefinitionFactory.INSTANCE;
        Kind settingsKind = Kind.Single;
        org.koin.core.definition.BeanDefinition settingsDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfigSettings.class));
        settingsDefinition.setDefinition(settingsProvider);
        settingsDefinition.setKind(settingsKind);
        module.declareDefinition(settingsDefinition, new Options(false, false));

        // This FirebaseRemoteConfig is shared by AppPreferences, AccessibleAssetFilter and
        // MainPresenter.
        RemoteConfigProvider configProvider = RemoteConfigProvider.INSTANCE;
        DefinitionFactory configCompanion = DefinitionFactory.INSTANCE;
        Kind configKind = Kind.Single;
        org.koin.core.definition.BeanDefinition configDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class));
        configDefinition.setDefinition(configProvider);
        configDefinition.setKind(configKind);
        module.declareDefinition(configDefinition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
