package com.lanvitra.aerial.modules;

import com.google.firebase.storage.FirebaseStorage;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;

final class FirebaseStorageProvider extends i_2<FirebaseStorage>
        implements c<q.a.b.m.a, q.a.b.j.a, FirebaseStorage> {
    public static final FirebaseStorageProvider INSTANCE = new FirebaseStorageProvider();

    FirebaseStorageProvider() {
        super(2);
    }

    @Override
    public FirebaseStorage invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // Returns FirebaseStorage.f() as is. This provider reads nothing from the scope.
        return FirebaseStorage.f();
    }
}
