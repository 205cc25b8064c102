package com.lanvitra.aerial.modules;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class DatabaseReferenceProvider extends i_2<DatabaseReference>
        implements c<q.a.b.m.a, q.a.b.j.a, DatabaseReference> {
    public static final DatabaseReferenceProvider INSTANCE = new DatabaseReferenceProvider();

    DatabaseReferenceProvider() {
        super(2);
    }

    @Override
    public DatabaseReference invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // Every DatabaseReference handed out points at CATEGORIES_PATH under this shared database.
        // A consumer needing another path cannot get it from this definition.
        FirebaseDatabase database = (FirebaseDatabase) scope.a(n_2.a(FirebaseDatabase.class), null, null);
        return database.a(AppModules.CATEGORIES_PATH);
    }
}
