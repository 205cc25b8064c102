package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.catalog.CatalogRepository;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class SelectionPresenterProvider extends i_2<FilteredContentLoader>
        implements c<q.a.b.m.a, q.a.b.j.a, FilteredContentLoader> {
    public static final SelectionPresenterProvider INSTANCE = new SelectionPresenterProvider();

    SelectionPresenterProvider() {
        super(2);
    }

    @Override
    public FilteredContentLoader invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // CatalogRepository resolves to the AccessibleAssetFilter from the interactor module. The
        // loader therefore gets that filter, not VideoCategoryRepository directly.
        CatalogRepository catalogRepository = (CatalogRepository) scope.a(n_2.a(CatalogRepository.class), null, null);
        return new FilteredContentLoader(catalogRepository);
    }
}
