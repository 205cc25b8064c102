/*
 * Resolves the three dependencies by type in a fixed order (video categories, billing, remote
 * config) and passes them to AccessibleAssetFilter in that order. A missing definition makes its
 * scope.get fail and stops the later lookups. The definition parameters are ignored.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.catalog.AccessibleAssetFilter;
import com.lanvitra.aerial.repository.VideoCategoryRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Produces the AccessibleAssetFilter registered as CatalogRepository. It draws on three modules:
 * VideoCategoryRepository from the repository module, BillingInteractor from this interactor
 * module, and FirebaseRemoteConfig from the Firebase module. All three must be loaded.
 */
final class CatalogRepositoryProvider extends Lambda<AccessibleAssetFilter>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AccessibleAssetFilter> {
    /**
     * One stateless instance is reused.
     */
    public static final CatalogRepositoryProvider INSTANCE = new CatalogRepositoryProvider();

    CatalogRepositoryProvider() {
        // Arity 2, matching Function2.
        super(2);
    }

    @Override
    public AccessibleAssetFilter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // A null scope or parameters throws before any lookup.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Looked up under the VideoCategoryRepository type, which is where
        // VideoCategoryRepositoryProvider's result is registered.
        VideoCategoryRepository dao = (VideoCategoryRepository) scope.get(Reflection.getOrCreateKotlinClass(VideoCategoryRepository.class), null, null);
        // The same type that BillingInteractorProvider returns.
        BillingInteractor billingInteractor = (BillingInteractor) scope.get(Reflection.getOrCreateKotlinClass(BillingInteractor.class), null, null);
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null);
        return new AccessibleAssetFilter(dao, billingInteractor, remoteConfig);
    }
}
