package com.lanvitra.aerial.repository;

import com.google.firebase.database.DatabaseReference;
import com.lanvitra.aerial.model.Category;

import java.util.List;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseVideoCategoryRepository implements VideoCategoryRepository {

    private final DatabaseReference databaseReference;

    public FirebaseVideoCategoryRepository(DatabaseReference databaseReference) {
        Intrinsics.checkParameterIsNotNull(databaseReference, "databaseReference");
        this.databaseReference = databaseReference;
    }

    @Override
    public Flowable<List<Category>> videoCategories() {
        // This runs again on every call, before the stream is built.
        databaseReference.keepSynced(true);
        // Each call builds a fresh stream over the same reference, with Category as the element
        // type and BackpressureStrategy.LATEST as the strategy argument.
        return durdinapps.rxfirebase2.RxFirebaseDatabase.observeValueEvent(databaseReference, durdinapps.rxfirebase2.DataSnapshotMapper.listOf(Category.class), io.reactivex.BackpressureStrategy.LATEST);
    }
}
