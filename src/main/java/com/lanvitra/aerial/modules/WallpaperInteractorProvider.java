/*
 * Koin definition that builds a WallpaperInteractor from the scope's Android context and the
 * AppPreferences resolved from that scope. invoke keeps no state of its own, so one shared
 * INSTANCE serves every call. Koin passes the scope and the definition parameters, and both must
 * be non-null.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.util.AppPreferences;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;

/**
 * Builds WallpaperInteractor from the Android context and AppPreferences. AppPreferences is
 * registered only in the application module, so that module must be loaded.
 */
final class WallpaperInteractorProvider extends Lambda<WallpaperInteractor>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, WallpaperInteractor> {
    public static final WallpaperInteractorProvider INSTANCE = new WallpaperInteractorProvider();

    WallpaperInteractorProvider() {
        super(2);
    }

    @Override
    public WallpaperInteractor invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // androidContext throws unless Koin was started with an Android context.
        Context context = ModuleExtKt.androidContext(scope);
        // Resolved again on each call, so each interactor gets whatever the AppPreferences
        // definition hands out.
        AppPreferences preferences = (AppPreferences) scope.get(Reflection.getOrCreateKotlinClass(AppPreferences.class), null, null);
        return new WallpaperInteractor(context, preferences);
    }
}
