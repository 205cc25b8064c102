/*
 * Declares five interactor-layer singletons. Each is keyed by an interface or base type and built
 * by its provider on the first get, after which the instance is shared. Since every entry is
 * Single, each consumer that resolves a key gets the same object as all the others. The
 * interface-style keys also mean consumers must ask for those types and not for the concrete
 * classes the providers return.
 */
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

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

final class InteractorModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final InteractorModuleInit INSTANCE = new InteractorModuleInit();

    InteractorModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        // Fails with an exception if the module receiver is null.
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        // Key is WallpaperInteractor, built by WallpaperInteractorProvider.
        org.koin.core.definition.BeanDefinition wallpaperInteractorDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(WallpaperInteractor.class));
        wallpaperInteractorDefinition.setDefinition(WallpaperInteractorProvider.INSTANCE);
        // Single means one instance per Koin context, created the first time any presenter
        // resolves it.
        wallpaperInteractorDefinition.setKind(Kind.Single);
        module.declareDefinition(wallpaperInteractorDefinition, new Options(false, false));

        // Key is CatalogRepository, but CatalogRepositoryProvider returns an
        // AccessibleAssetFilter. MainPresenter and FilteredContentLoader resolve it by this key.
        org.koin.core.definition.BeanDefinition catalogRepositoryDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CatalogRepository.class));
        catalogRepositoryDefinition.setDefinition(CatalogRepositoryProvider.INSTANCE);
        catalogRepositoryDefinition.setKind(Kind.Single);
        // Koin matches by this key, so a request for the AccessibleAssetFilter class itself finds
        // no definition.
        module.declareDefinition(catalogRepositoryDefinition, new Options(false, false));

        // Key is BillingInteractor, and BillingInteractorProvider returns a PlayBillingInteractor.
        // AccessibleAssetFilter, MainPresenter and PremiumPresenter all resolve it.
        org.koin.core.definition.BeanDefinition billingInteractorDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(BillingInteractor.class));
        billingInteractorDefinition.setDefinition(BillingInteractorProvider.INSTANCE);
        // Being Single, one billing object is shared by all three of those consumers.
        billingInteractorDefinition.setKind(Kind.Single);
        module.declareDefinition(billingInteractorDefinition, new Options(false, false));

        // Key is SettingsStore, filled by SettingsStoreProvider with a PreferencesSettingsStore.
        org.koin.core.definition.BeanDefinition settingsStoreDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(SettingsStore.class));
        settingsStoreDefinition.setDefinition(SettingsStoreProvider.INSTANCE);
        // Callers only see the SettingsStore interface, so the backing class can change without
        // touching them.
        settingsStoreDefinition.setKind(Kind.Single);
        module.declareDefinition(settingsStoreDefinition, new Options(false, false));

        // Key is AnalyticsTracker, built by AnalyticsTrackerProvider.
        org.koin.core.definition.BeanDefinition analyticsTrackerDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(AnalyticsTracker.class));
        analyticsTrackerDefinition.setDefinition(AnalyticsTrackerProvider.INSTANCE);
        analyticsTrackerDefinition.setKind(Kind.Single);
        // Declared lazy like the rest, so the tracker is built only when something first resolves
        // it.
        module.declareDefinition(analyticsTrackerDefinition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
