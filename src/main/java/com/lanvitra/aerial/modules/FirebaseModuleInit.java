package com.lanvitra.aerial.modules;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.storage.FirebaseStorage;

import m.o_2;
import m.t.c.b;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.e.c;
import q.a.b.e.d_2;
import q.a.b.e.e_2;

/**
 * Registers the Firebase objects, all with kind Single. Two of them depend on others here:
 * DatabaseReference is built from FirebaseDatabase, and FirebaseRemoteConfig from
 * FirebaseRemoteConfigSettings.
 */
final class FirebaseModuleInit extends i_2 implements b<q.a.b.i.a, o_2> {
    public static final FirebaseModuleInit INSTANCE = new FirebaseModuleInit();

    FirebaseModuleInit() {
        super(1);
    }

    public final o_2 invoke(q.a.b.i.a module) {
        h_2.b(module, "$receiver");

        FirebaseDatabaseProvider databaseProvider = FirebaseDatabaseProvider.INSTANCE;
        c databaseCompanion = c.a;
        d_2 databaseKind = d_2.Single;
        q.a.b.e.b databaseDefinition = new q.a.b.e.b<>(null, null, n_2.a(FirebaseDatabase.class));
        databaseDefinition.a(databaseProvider);
        databaseDefinition.a(databaseKind);
        module.a(databaseDefinition, new e_2(false, false));

        // DatabaseReferenceProvider looks up the FirebaseDatabase defined above.
        // CategoryDaoProvider in the repository module depends in turn on this reference.
        DatabaseReferenceProvider referenceProvider = DatabaseReferenceProvider.INSTANCE;
        c referenceCompanion = c.a;
        d_2 referenceKind = d_2.Single;
        q.a.b.e.b referenceDefinition = new q.a.b.e.b<>(null, null, n_2.a(DatabaseReference.class));
        referenceDefinition.a(referenceProvider);
        referenceDefinition.a(referenceKind);
        module.a(referenceDefinition, new e_2(false, false));

        FirebaseStorageProvider storageProvider = FirebaseStorageProvider.INSTANCE;
        c storageCompanion = c.a;
        d_2 storageKind = d_2.Single;
        q.a.b.e.b storageDefinition = new q.a.b.e.b<>(null, null, n_2.a(FirebaseStorage.class));
        storageDefinition.a(storageProvider);
        storageDefinition.a(storageKind);
        module.a(storageDefinition, new e_2(false, false));

        // Only RemoteConfigProvider reads these settings. Changing them changes what it applies to
        // the remote config.
        RemoteConfigSettingsProvider settingsProvider = RemoteConfigSettingsProvider.INSTANCE;
        c settingsCompanion = c.a;
        d_2 settingsKind = d_2.Single;
        q.a.b.e.b settingsDefinition = new q.a.b.e.b<>(null, null, n_2.a(FirebaseRemoteConfigSettings.class));
        settingsDefinition.a(settingsProvider);
        settingsDefinition.a(settingsKind);
        module.a(settingsDefinition, new e_2(false, false));

        // This FirebaseRemoteConfig is shared by AppPreferences, AccessibleAssetFilter and
        // MainPresenter.
        RemoteConfigProvider configProvider = RemoteConfigProvider.INSTANCE;
        c configCompanion = c.a;
        d_2 configKind = d_2.Single;
        q.a.b.e.b configDefinition = new q.a.b.e.b<>(null, null, n_2.a(FirebaseRemoteConfig.class));
        configDefinition.a(configProvider);
        configDefinition.a(configKind);
        module.a(configDefinition, new e_2(false, false));

        return o_2.a;
    }
}
