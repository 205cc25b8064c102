package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.catalog.CatalogRepository;
import com.lanvitra.aerial.settings.SettingsStore;
import com.lanvitra.aerial.util.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.DefinitionFactory;
import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

/**
 * Registers five definitions with kind Single. Each is keyed by the class passed to its
 * definition, not by its variable name, and lookups elsewhere use those keys.
 */
final class InteractorModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final InteractorModuleInit INSTANCE = new InteractorModuleInit();

    InteractorModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        DataSourceProvider dataSourceProvider = DataSourceProvider.INSTANCE;
        DefinitionFactory dataSourceCompanion = DefinitionFactory.INSTANCE;
        Kind dataSourceKind = Kind.Single;
        // Key is WallpaperInteractor, built by DataSourceProvider.
        org.koin.core.definition.BeanDefinition dataSourceDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WallpaperInteractor.class));
        dataSourceDefinition.setDefinition(dataSourceProvider);
        dataSourceDefinition.setKind(dataSourceKind);
        module.declareDefinition(dataSourceDefinition, new Options(false, false));

        CategoryRepositoryProvider categoryRepositoryProvider = CategoryRepositoryProvider.INSTANCE;
        DefinitionFactory categoryRepositoryCompanion = DefinitionFactory.INSTANCE;
        Kind categoryRepositoryKind = Kind.Single;
        // Key is CatalogRepository, but CategoryRepositoryProvider returns an
        // AccessibleAssetFilter. MainPresenter and FilteredContentLoader resolve it by this key.
        org.koin.core.definition.BeanDefinition categoryRepositoryDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CatalogRepository.class));
        categoryRepositoryDefinition.setDefinition(categoryRepositoryProvider);
        categoryRepositoryDefinition.setKind(categoryRepositoryKind);
        module.declareDefinition(categoryRepositoryDefinition, new Options(false, false));

        LocalStoreProvider localStoreProvider = LocalStoreProvider.INSTANCE;
        DefinitionFactory localStoreCompanion = DefinitionFactory.INSTANCE;
        Kind localStoreKind = Kind.Single;
        // Key is BillingInteractor, and LocalStoreProvider returns a PlayBillingInteractor.
        // AccessibleAssetFilter, MainPresenter and PremiumPresenter all resolve it.
        org.koin.core.definition.BeanDefinition localStoreDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BillingInteractor.class));
        localStoreDefinition.setDefinition(localStoreProvider);
        localStoreDefinition.setKind(localStoreKind);
        module.declareDefinition(localStoreDefinition, new Options(false, false));

        CatalogProvider catalogProvider = CatalogProvider.INSTANCE;
        DefinitionFactory catalogCompanion = DefinitionFactory.INSTANCE;
        Kind catalogKind = Kind.Single;
        // Key is SettingsStore, filled by CatalogProvider with a PreferencesSettingsStore.
        org.koin.core.definition.BeanDefinition catalogDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsStore.class));
        catalogDefinition.setDefinition(catalogProvider);
        catalogDefinition.setKind(catalogKind);
        module.declareDefinition(catalogDefinition, new Options(false, false));

        ConnectivityProvider connectivityProvider = ConnectivityProvider.INSTANCE;
        DefinitionFactory connectivityCompanion = DefinitionFactory.INSTANCE;
        Kind connectivityKind = Kind.Single;
        // Key is AnalyticsTracker, built by ConnectivityProvider.
        org.koin.core.definition.BeanDefinition connectivityDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AnalyticsTracker.class));
        connectivityDefinition.setDefinition(connectivityProvider);
        connectivityDefinition.setKind(connectivityKind);
        module.declareDefinition(connectivityDefinition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
