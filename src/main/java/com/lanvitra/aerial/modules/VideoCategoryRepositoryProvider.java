/*
 * Koin calls this to build the category repository. It resolves a DatabaseReference by type and
 * wraps it in a new FirebaseVideoCategoryRepository, ignoring the definition parameters;
 * CatalogRepositoryProvider consumes the result.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.database.DatabaseReference;
import com.lanvitra.aerial.repository.FirebaseVideoCategoryRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class VideoCategoryRepositoryProvider extends Lambda<FirebaseVideoCategoryRepository>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FirebaseVideoCategoryRepository> {
    /**
     * One stateless instance serves every call.
     */
    public static final VideoCategoryRepositoryProvider INSTANCE = new VideoCategoryRepositoryProvider();

    VideoCategoryRepositoryProvider() {
        // Arity 2 for the scope and parameters.
        super(2);
    }

    @Override
    public FirebaseVideoCategoryRepository invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Null arguments throw before the lookup.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // The reference is the one at CATEGORIES_PATH, so the repository reads that node. The
        // result is registered under VideoCategoryRepository, not under its own class.
        DatabaseReference reference = (DatabaseReference) scope.get(Reflection.getOrCreateKotlinClass(DatabaseReference.class), null, null);
        // A missing DatabaseReference definition fails in the lookup above, so no repository is
        // built.
        return new FirebaseVideoCategoryRepository(reference);
    }
}
