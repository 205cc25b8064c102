package com.lanvitra.aerial.modules;

import com.lanvitra.aerial.activity.selection.FilteredContentLoader;
import com.lanvitra.aerial.activity.selection.SelectionViewModel;

import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.f.f_2;

final class SelectionControllerProvider extends i_2<SelectionViewModel>
        implements m.t.c.c<q.a.b.m.a, q.a.b.j.a, SelectionViewModel> {
    public static final SelectionControllerProvider INSTANCE = new SelectionControllerProvider();

    SelectionControllerProvider() {
        super(2);
    }

    @Override
    public SelectionViewModel invoke(q.a.b.m.a scope, final q.a.b.j.a receiver) throws f_2 {
        h_2.b(scope, "$receiver");
        h_2.b(receiver, "<name for destructuring parameter 0>");
        // The value from receiver must be a String, or the cast throws ClassCastException. A null
        // passes the cast and reaches SelectionViewModel unchanged.
        String categoryId = (String) receiver.a();

        // Resolved through the Factory definition of FilteredContentLoader in the presenter
        // module.
        FilteredContentLoader contentLoader = (FilteredContentLoader) scope.a(n_2.a(FilteredContentLoader.class), null, null);
        return new SelectionViewModel(categoryId, contentLoader);
    }
}
