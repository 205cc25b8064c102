package com.lanvitra.aerial.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.catalog.AccessibleAssetFilter;
import com.lanvitra.aerial.repository.VideoCategoryRepository;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

/**
 * Produces the AccessibleAssetFilter registered as CatalogRepository. It draws on three modules:
 * VideoCategoryRepository from the repository module, BillingInteractor from this interactor
 * module, and FirebaseRemoteConfig from the Firebase module. All three must be loaded.
 */
final class CategoryRepositoryProvider extends i_2<AccessibleAssetFilter>
        implements c<q.a.b.m.a, q.a.b.j.a, AccessibleAssetFilter> {
    public static final CategoryRepositoryProvider INSTANCE = new CategoryRepositoryProvider();

    CategoryRepositoryProvider() {
        super(2);
    }

    @Override
    public AccessibleAssetFilter invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        VideoCategoryRepository dao = (VideoCategoryRepository) scope.a(n_2.a(VideoCategoryRepository.class), null, null);
        BillingInteractor billingInteractor = (BillingInteractor) scope.a(n_2.a(BillingInteractor.class), null, null);
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) scope.a(n_2.a(FirebaseRemoteConfig.class), null, null);
        return new AccessibleAssetFilter(dao, billingInteractor, remoteConfig);
    }
}
