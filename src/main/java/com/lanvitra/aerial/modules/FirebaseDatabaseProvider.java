/*
 * Returns the shared FirebaseDatabase with offline persistence switched on. FirebaseModuleInit
 * registers it as a Single that DatabaseReferenceProvider resolves.
 */
package com.lanvitra.aerial.modules;

import com.google.firebase.database.FirebaseDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FirebaseDatabaseProvider extends Lambda<FirebaseDatabase>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FirebaseDatabase> {
    public static final FirebaseDatabaseProvider INSTANCE = new FirebaseDatabaseProvider();

    FirebaseDatabaseProvider() {
        super(2);
    }

    @Override
    public FirebaseDatabase invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // setPersistenceEnabled(true) runs while the instance is being built. DatabaseReferenceProvider therefore only
        // ever gets a database that has had it applied.
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // Firebase allows this call only before any other use of the instance, otherwise it
        // throws. The Single registration means it runs once per Koin context, at first
        // resolution.
        database.setPersistenceEnabled(true);
        return database;
    }
}
