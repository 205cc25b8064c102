/*
 * Builds a MainPresenter from the Android context and four dependencies resolved from Koin.
 * PresenterModuleInit registers it as Factory, so each get yields a fresh presenter. Its four
 * dependencies are all declared Single in the interactor and Firebase modules and are therefore
 * shared.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lanvitra.aerial.activity.main.MainPresenter;
import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.catalog.CatalogRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;

final class MainPresenterProvider extends Lambda<MainPresenter>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, MainPresenter> {
    public static final MainPresenterProvider INSTANCE = new MainPresenterProvider();

    MainPresenterProvider() {
        super(2);
    }

    @Override
    public MainPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Reads the context given to Koin at start, not a per-screen context.
        Context context = ModuleExtKt.androidContext(scope);
        // Resolves by the CatalogRepository key, which yields whatever CatalogRepositoryProvider
        // returns.
        CatalogRepository catalogRepository = (CatalogRepository) scope.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null);
        WallpaperInteractor wallpaperInteractor = (WallpaperInteractor) scope.get(Reflection.getOrCreateKotlinClass(WallpaperInteractor.class), null, null);
        BillingInteractor billingInteractor = (BillingInteractor) scope.get(Reflection.getOrCreateKotlinClass(BillingInteractor.class), null, null);
        // If nothing has resolved remote config yet, this get runs RemoteConfigProvider, including
        // settings, defaults and activate(), during this presenter's creation.
        FirebaseRemoteConfig remoteConfig = (FirebaseRemoteConfig) scope.get(Reflection.getOrCreateKotlinClass(FirebaseRemoteConfig.class), null, null);
        // The argument order must match MainPresenter's constructor. Each cast above throws
        // ClassCastException if its key is bound to an incompatible type.
        return new MainPresenter(context, catalogRepository, wallpaperInteractor, billingInteractor, remoteConfig);
    }
}
