package com.lanvitra.aerial.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvitra.aerial.activity.main.MainPresenter;
import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.catalog.CatalogRepository;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.a.b.b.b;

/**
 * Builds MainPresenter from the Android context and four shared Singles: CatalogRepository (an
 * AccessibleAssetFilter), WallpaperInteractor, BillingInteractor and FirebaseRemoteConfig. The
 * interactor, repository and Firebase modules must all be loaded.
 */
final class MainPresenterProvider extends i_2<MainPresenter>
        implements c<q.a.b.m.a, q.a.b.j.a, MainPresenter> {
    public static final MainPresenterProvider INSTANCE = new MainPresenterProvider();

    MainPresenterProvider() {
        super(2);
    }

    @Override
    public MainPresenter invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        Context context = b.a(scope);
        CatalogRepository catalogRepository = (CatalogRepository) scope.a(n_2.a(CatalogRepository.class), null, null);
        WallpaperInteractor wallpaperInteractor = (WallpaperInteractor) scope.a(n_2.a(WallpaperInteractor.class), null, null);
        BillingInteractor billingInteractor = (BillingInteractor) scope.a(n_2.a(BillingInteractor.class), null, null);
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) scope.a(n_2.a(FirebaseRemoteConfig.class), null, null);
        return new MainPresenter(context, catalogRepository, wallpaperInteractor, billingInteractor, remoteConfig);
    }
}
