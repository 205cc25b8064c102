package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.interactor.WallpaperInteractor;
import com.lanvitra.aerial.util.AppPreferences;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.a.b.b.b;

/**
 * Builds WallpaperInteractor from the Android context and AppPreferences. AppPreferences is
 * registered only in the application module, so that module must be loaded.
 */
final class DataSourceProvider extends i_2<WallpaperInteractor>
        implements c<q.a.b.m.a, q.a.b.j.a, WallpaperInteractor> {
    public static final DataSourceProvider INSTANCE = new DataSourceProvider();

    DataSourceProvider() {
        super(2);
    }

    @Override
    public WallpaperInteractor invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        Context context = b.a(scope);
        AppPreferences preferences = (AppPreferences) scope.a(n_2.a(AppPreferences.class), null, null);
        return new WallpaperInteractor(context, preferences);
    }
}
