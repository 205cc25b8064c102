/*
 * Builds a PreviewPresenter from the Android context and the shared WallpaperInteractor. It reads
 * no parameters, and PresenterModuleInit registers it as Factory, so each get returns a new
 * presenter.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.activity.preview.PreviewPresenter;
import com.lanvitra.aerial.interactor.WallpaperInteractor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;

final class PreviewPresenterProvider extends Lambda<PreviewPresenter>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PreviewPresenter> {
    public static final PreviewPresenterProvider INSTANCE = new PreviewPresenterProvider();

    PreviewPresenterProvider() {
        super(2);
    }

    @Override
    public PreviewPresenter invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Uses androidContext(), the context set when Koin started, unlike
        // PremiumPresenterProvider, which asks the scope for a Context definition.
        Context context = ModuleExtKt.androidContext(scope);
        // WallpaperInteractor is Single, so this presenter shares one instance with MainPresenter.
        WallpaperInteractor wallpaperInteractor = (WallpaperInteractor) scope.get(Reflection.getOrCreateKotlinClass(WallpaperInteractor.class), null, null);
        return new PreviewPresenter(context, wallpaperInteractor);
    }
}
