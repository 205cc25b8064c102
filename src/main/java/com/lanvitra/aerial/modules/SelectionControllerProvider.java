package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.activity.selection.SelectionViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;


final class SelectionControllerProvider extends Lambda<SelectionViewModel>
        implements kotlin.jvm.functions.Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, SelectionViewModel> {
    public static final SelectionControllerProvider INSTANCE = new SelectionControllerProvider();

    SelectionControllerProvider() {
        super(2);
    }

    @Override
    public SelectionViewModel invoke(org.koin.core.scope.Scope scope, final org.koin.core.parameter.DefinitionParameters receiver) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(receiver, "<name for destructuring parameter 0>");
        // The value from receiver must be a String, or the cast throws ClassCastException. A null
        // passes the cast and reaches SelectionViewModel unchanged.
        String categoryId = (String) receiver.component1();

        // Resolved through the Factory definition of FilteredContentLoader in the presenter
        // module.
        FilteredContentLoader contentLoader = (FilteredContentLoader) scope.get(Reflection.getOrCreateKotlinClass(FilteredContentLoader.class), null, null);
        return new SelectionViewModel(categoryId, contentLoader);
    }
}
