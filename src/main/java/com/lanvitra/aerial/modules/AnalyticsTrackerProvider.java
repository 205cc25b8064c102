/*
 * Koin calls this with a scope and the definition parameters. It ignores the parameters, resolves
 * a Context from the scope and returns a new AnalyticsTracker.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.lanvitra.aerial.util.AnalyticsTracker;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

final class AnalyticsTrackerProvider extends Lambda<AnalyticsTracker>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, AnalyticsTracker> {
    /**
     * Holds no state, so this one instance serves every resolution.
     */
    public static final AnalyticsTrackerProvider INSTANCE = new AnalyticsTrackerProvider();

    AnalyticsTrackerProvider() {
        // Arity 2 matches the two arguments of Function2.
        super(2);
    }

    @Override
    public AnalyticsTracker invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        // Throws if either argument is null.
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // Context is resolved by type. The tracker is registered with kind Single, so every
        // PreferencesEffects receives the same definition.
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return new AnalyticsTracker(context);
    }
}
