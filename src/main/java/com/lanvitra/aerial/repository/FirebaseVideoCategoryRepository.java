package com.lanvitra.aerial.repository;

import com.google.firebase.database.DatabaseReference;
import com.lanvitra.aerial.model.Category;

import java.util.List;

import k.d.f_2;

import m.t.d.h_2;

public final class FirebaseVideoCategoryRepository implements VideoCategoryRepository {

    private final DatabaseReference databaseReference;

    public FirebaseVideoCategoryRepository(DatabaseReference databaseReference) {
        h_2.b(databaseReference, "databaseReference");
        this.databaseReference = databaseReference;
    }

    @Override
    public f_2<List<Category>> videoCategories() {
        // This runs again on every call, before the stream is built.
        databaseReference.a(true);
        // Each call builds a fresh stream over the same reference, with Category as the element
        // type and k.d.a.LATEST as the strategy argument.
        f_2<List<Category>> categories =
                i.a.b.a(databaseReference, i.a.a.a(Category.class), k.d.a.LATEST);
        h_2.a(categories, "RxFirebaseDatabase.obser…kpressureStrategy.LATEST)");

        return categories;
    }
}
