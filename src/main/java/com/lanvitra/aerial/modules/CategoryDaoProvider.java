package com.lanvitra.aerial.modules;

import com.google.firebase.database.DatabaseReference;
import com.lanvitra.aerial.repository.FirebaseVideoCategoryRepository;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class CategoryDaoProvider extends i_2<FirebaseVideoCategoryRepository>
        implements c<q.a.b.m.a, q.a.b.j.a, FirebaseVideoCategoryRepository> {
    public static final CategoryDaoProvider INSTANCE = new CategoryDaoProvider();

    CategoryDaoProvider() {
        super(2);
    }

    @Override
    public FirebaseVideoCategoryRepository invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // The reference is the one at CATEGORIES_PATH, so the repository reads that node. The
        // result is registered under VideoCategoryRepository, not under its own class.
        DatabaseReference reference = (DatabaseReference) scope.a(n_2.a(DatabaseReference.class), null, null);
        return new FirebaseVideoCategoryRepository(reference);
    }
}
