/*
 * Koin calls this to build the billing interactor. It resolves a Context from the scope and
 * returns a PlayBillingInteractor typed as BillingInteractor, so consumers such as
 * CatalogRepositoryProvider look it up by that interface.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.interactor.billing.BillingInteractor;
import com.lanvitra.aerial.interactor.billing.PlayBillingInteractor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class BillingInteractorProvider extends Lambda<BillingInteractor>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, BillingInteractor> {
    /**
     * One stateless instance serves every call.
     */
    public static final BillingInteractorProvider INSTANCE = new BillingInteractorProvider();

    BillingInteractorProvider() {
        // Arity 2 for the scope and parameters of Function2.
        super(2);
    }

    @Override
    public BillingInteractor invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Null arguments throw at once.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Context is resolved by type here rather than through ModuleExtKt.androidContext(scope) as in
        // WallpaperInteractorProvider. Both routes must yield a Context.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The concrete class stays behind the BillingInteractor return type.
        return new PlayBillingInteractor(context);
    }
}
