package com.lanvitra.aerial.modules;

import com.google.firebase.database.FirebaseDatabase;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;

final class FirebaseDatabaseProvider extends i_2<FirebaseDatabase>
        implements c<q.a.b.m.a, q.a.b.j.a, FirebaseDatabase> {
    public static final FirebaseDatabaseProvider INSTANCE = new FirebaseDatabaseProvider();

    FirebaseDatabaseProvider() {
        super(2);
    }

    @Override
    public FirebaseDatabase invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // a(true) runs while the instance is being built. DatabaseReferenceProvider therefore only
        // ever gets a database that has had it applied.
        FirebaseDatabase database = FirebaseDatabase.b();
        database.a(true);
        return database;
    }
}
