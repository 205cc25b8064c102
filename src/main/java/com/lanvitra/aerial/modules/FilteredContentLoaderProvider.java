/*
 * Koin calls this to build a FilteredContentLoader from whatever is registered as
 * CatalogRepository. The definition parameters are not used, and each call makes a new loader.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.catalog.CatalogRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class FilteredContentLoaderProvider extends Lambda<FilteredContentLoader>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FilteredContentLoader> {
    /**
     * Stateless; one instance serves all calls.
     */
    public static final FilteredContentLoaderProvider INSTANCE = new FilteredContentLoaderProvider();

    FilteredContentLoaderProvider() {
        // Arity 2 for the scope and parameters.
        super(2);
    }

    @Override
    public FilteredContentLoader invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Null arguments throw before the lookup.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // CatalogRepository resolves to the AccessibleAssetFilter from the interactor module. The
        // loader therefore gets that filter, not VideoCategoryRepository directly.
        CatalogRepository catalogRepository = (CatalogRepository) scope.get(Reflection.getOrCreateKotlinClass(CatalogRepository.class), null, null);
        // SelectionViewModelProvider resolves this loader for each view model it builds.
        return new FilteredContentLoader(catalogRepository);
    }
}
