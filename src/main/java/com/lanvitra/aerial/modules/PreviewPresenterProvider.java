package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.activity.preview.PreviewPresenter;
import com.lanvitra.aerial.interactor.WallpaperInteractor;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.a.b.b.b;

/**
 * Builds PreviewPresenter from the Android context and the WallpaperInteractor. It is registered
 * as Factory, while the interactor under it is a shared Single.
 */
final class PreviewPresenterProvider extends i_2<PreviewPresenter>
        implements c<q.a.b.m.a, q.a.b.j.a, PreviewPresenter> {
    public static final PreviewPresenterProvider INSTANCE = new PreviewPresenterProvider();

    PreviewPresenterProvider() {
        super(2);
    }

    @Override
    public PreviewPresenter invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        Context context = b.a(scope);
        WallpaperInteractor wallpaperInteractor = (WallpaperInteractor) scope.a(n_2.a(WallpaperInteractor.class), null, null);
        return new PreviewPresenter(context, wallpaperInteractor);
    }
}
