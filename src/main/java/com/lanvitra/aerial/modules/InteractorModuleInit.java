package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.catalog.CatalogRepository;
import com.lanvitra.aerial.settings.SettingsStore;
import com.lanvitra.aerial.util.AnalyticsTracker;

import m.o_2;
import m.t.c.b;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.e.c;
import q.a.b.e.d_2;
import q.a.b.e.e_2;

/**
 * Registers five definitions with kind Single. Each is keyed by the class passed to its
 * definition, not by its variable name, and lookups elsewhere use those keys.
 */
final class InteractorModuleInit extends i_2 implements b<q.a.b.i.a, o_2> {
    public static final InteractorModuleInit INSTANCE = new InteractorModuleInit();

    InteractorModuleInit() {
        super(1);
    }

    public final o_2 invoke(q.a.b.i.a module) {
        h_2.b(module, "$receiver");

        DataSourceProvider dataSourceProvider = DataSourceProvider.INSTANCE;
        c dataSourceCompanion = c.a;
        d_2 dataSourceKind = d_2.Single;
        // Key is WallpaperInteractor, built by DataSourceProvider.
        q.a.b.e.b dataSourceDefinition = new q.a.b.e.b<>(null, null, n_2.a(WallpaperInteractor.class));
        dataSourceDefinition.a(dataSourceProvider);
        dataSourceDefinition.a(dataSourceKind);
        module.a(dataSourceDefinition, new e_2(false, false));

        CategoryRepositoryProvider categoryRepositoryProvider = CategoryRepositoryProvider.INSTANCE;
        c categoryRepositoryCompanion = c.a;
        d_2 categoryRepositoryKind = d_2.Single;
        // Key is CatalogRepository, but CategoryRepositoryProvider returns an
        // AccessibleAssetFilter. MainPresenter and FilteredContentLoader resolve it by this key.
        q.a.b.e.b categoryRepositoryDefinition = new q.a.b.e.b<>(null, null, n_2.a(CatalogRepository.class));
        categoryRepositoryDefinition.a(categoryRepositoryProvider);
        categoryRepositoryDefinition.a(categoryRepositoryKind);
        module.a(categoryRepositoryDefinition, new e_2(false, false));

        LocalStoreProvider localStoreProvider = LocalStoreProvider.INSTANCE;
        c localStoreCompanion = c.a;
        d_2 localStoreKind = d_2.Single;
        // Key is BillingInteractor, and LocalStoreProvider returns a PlayBillingInteractor.
        // AccessibleAssetFilter, MainPresenter and PremiumPresenter all resolve it.
        q.a.b.e.b localStoreDefinition = new q.a.b.e.b<>(null, null, n_2.a(BillingInteractor.class));
        localStoreDefinition.a(localStoreProvider);
        localStoreDefinition.a(localStoreKind);
        module.a(localStoreDefinition, new e_2(false, false));

        CatalogProvider catalogProvider = CatalogProvider.INSTANCE;
        c catalogCompanion = c.a;
        d_2 catalogKind = d_2.Single;
        // Key is SettingsStore, filled by CatalogProvider with a PreferencesSettingsStore.
        q.a.b.e.b catalogDefinition = new q.a.b.e.b<>(null, null, n_2.a(SettingsStore.class));
        catalogDefinition.a(catalogProvider);
        catalogDefinition.a(catalogKind);
        module.a(catalogDefinition, new e_2(false, false));

        ConnectivityProvider connectivityProvider = ConnectivityProvider.INSTANCE;
        c connectivityCompanion = c.a;
        d_2 connectivityKind = d_2.Single;
        // Key is AnalyticsTracker, built by ConnectivityProvider.
        q.a.b.e.b connectivityDefinition = new q.a.b.e.b<>(null, null, n_2.a(AnalyticsTracker.class));
        connectivityDefinition.a(connectivityProvider);
        connectivityDefinition.a(connectivityKind);
        module.a(connectivityDefinition, new e_2(false, false));

        return o_2.a;
    }
}
