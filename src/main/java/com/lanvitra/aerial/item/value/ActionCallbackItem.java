/*
 * Holds a non-null, no-argument Kotlin callback; the constructor rejects null through Intrinsics,
 * and the getter returns the stored reference.
 */
package com.lanvitra.aerial.item.value;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class ActionCallbackItem {

    @NotNull
    private final kotlin.jvm.functions.Function0<Unit> actionCallback;

    public ActionCallbackItem(@NotNull kotlin.jvm.functions.Function0<Unit> actionCallback) {
        Intrinsics.checkParameterIsNotNull(actionCallback, "actionCallback");
        this.actionCallback = actionCallback;
    }

    /**
     * Any two ActionCallbackItem instances are equal, whatever callbacks they hold; null and other
     * types are not.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ActionCallbackItem;

    }

    @NotNull
    public kotlin.jvm.functions.Function0<Unit> getActionCallback() {
        return this.actionCallback;
    }

    /**
     * Constant for every instance, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Boolean.hashCode(true);
    }
}
