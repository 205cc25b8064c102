package com.lanvitra.aerial.modules;

import com.google.firebase.storage.FirebaseStorage;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FirebaseStorageProvider extends Lambda<FirebaseStorage>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, FirebaseStorage> {
    public static final FirebaseStorageProvider INSTANCE = new FirebaseStorageProvider();

    FirebaseStorageProvider() {
        super(2);
    }

    @Override
    public FirebaseStorage invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Returns FirebaseStorage.getInstance() as is. This provider reads nothing from the scope.
        return FirebaseStorage.getInstance();
    }
}
