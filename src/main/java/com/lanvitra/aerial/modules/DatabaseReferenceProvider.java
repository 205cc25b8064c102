/*
 * Returns the DatabaseReference single that FirebaseModuleInit registers. It resolves the
 * FirebaseDatabase single from the Koin scope and points at the CATEGORIES_PATH child.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class DatabaseReferenceProvider extends Lambda<DatabaseReference>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, DatabaseReference> {
    public static final DatabaseReferenceProvider INSTANCE = new DatabaseReferenceProvider();

    DatabaseReferenceProvider() {
        super(2);
    }

    @Override
    public DatabaseReference invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Looks the database up by class with no qualifier or parameters. On the first call this
        // runs FirebaseDatabaseProvider.
        FirebaseDatabase database = (FirebaseDatabase) scope.get(Reflection.getOrCreateKotlinClass(FirebaseDatabase.class), null, null);
        // The path is fixed, so changing CATEGORIES_PATH moves every reader of this reference to
        // another node.
        return database.getReference(AppModules.CATEGORIES_PATH);
    }
}
