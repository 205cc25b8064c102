/*
 * A Function0 that, when invoked, resolves a PremiumPresenter from the Koin root scope. The Koin
 * instance is found through the given component, and the optional qualifier and parameters
 * function are passed along. PremiumActivity wraps it in a lazy, so resolution happens on first
 * use.
 */
package com.lanvitra.aerial.activity.premium;

import android.content.ComponentCallbacks;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PresenterProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final ComponentCallbacks callbacks;
    final org.koin.core.qualifier.Qualifier qualifier;
    final kotlin.jvm.functions.Function0 parameters;

    public PresenterProvider(ComponentCallbacks callbacks, org.koin.core.qualifier.Qualifier qualifier, kotlin.jvm.functions.Function0 parameters) {
        super(0);
        this.callbacks = callbacks;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }

    @Override
    public final Object invoke() {
        // The parameters function is passed on unevaluated, so Koin calls it only while building
        // the presenter.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.callbacks).getRootScope().get(Reflection.getOrCreateKotlinClass(PremiumPresenter.class), this.qualifier, this.parameters);
    }
}
