/*
 * Builds a PremiumPresenter for a specific Activity, passed in by the caller as the first
 * definition parameter, along with the Context and the shared BillingInteractor taken from the
 * Koin scope.
 */
package com.lanvitra.aerial.modules;

import android.app.Activity;
import android.content.Context;

import com.lanvitra.aerial.activity.premium.PremiumPresenter;
import com.lanvitra.aerial.interactor.billing.BillingInteractor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;


final class PremiumPresenterProvider extends Lambda<PremiumPresenter>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, PremiumPresenter> {
    public static final PremiumPresenterProvider INSTANCE = new PremiumPresenterProvider();

    PremiumPresenterProvider() {
        super(2);
    }

    @Override
    public PremiumPresenter invoke(org.koin.core.scope.Scope scope, final org.koin.core.parameter.DefinitionParameters parameters) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        // Fails with an exception if Koin passes null parameters.
        Intrinsics.checkParameterIsNotNull(parameters, "<name for destructuring parameter 0>");
        // The value from parameters must be an Activity, or this cast throws ClassCastException.
        // Whoever requests a PremiumPresenter has to supply it.
        Activity activity = (Activity) parameters.component1();

        // Asks the scope for a Context definition instead of calling androidContext(). This works
        // when Koin was started with an Android context, which registers that definition.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        BillingInteractor billingInteractor = (BillingInteractor) scope.get(Reflection.getOrCreateKotlinClass(BillingInteractor.class), null, null);
        // The registration is Factory, so each request builds a presenter tied to the Activity
        // passed that time.
        return new PremiumPresenter(context, activity, billingInteractor);
    }
}
