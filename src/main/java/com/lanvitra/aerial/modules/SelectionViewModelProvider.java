/*
 * Unlike the other definition functions here, this one reads its definition parameters. The first
 * value becomes the filter of the SelectionViewModel, and a FilteredContentLoader is resolved from
 * the scope for it, so callers must pass the filter when they request the view model.
 */
package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.activity.selection.SelectionViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;


final class SelectionViewModelProvider extends Lambda<SelectionViewModel>
        implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SelectionViewModel> {
    /**
     * One stateless shared instance.
     */
    public static final SelectionViewModelProvider INSTANCE = new SelectionViewModelProvider();

    SelectionViewModelProvider() {
        // Arity 2 for the scope and parameters.
        super(2);
    }

    @Override
    public SelectionViewModel invoke(org.koin.core.scope.Scope scope, final org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        // If either argument is null, this throws before the filter is read.
        Intrinsics.checkParameterIsNotNull(parameters, "<name for destructuring parameter 0>");
        // The value from parameters must be a String, or the cast throws ClassCastException. A null
        // passes the cast and reaches SelectionViewModel unchanged.
        String filter = (String) parameters.component1();

        // Resolved through the Factory definition of FilteredContentLoader in the presenter
        // module.
        FilteredContentLoader contentLoader = (FilteredContentLoader) scope.get(Reflection.getOrCreateKotlinClass(FilteredContentLoader.class), null, null);
        // The filter and the loader reach the view model in that order.
        return new SelectionViewModel(filter, contentLoader);
    }
}
