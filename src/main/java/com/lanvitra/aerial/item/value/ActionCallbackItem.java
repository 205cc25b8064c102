package com.lanvitra.aerial.item.value;

import org.jetbrains.annotations.NotNull;

import m.o_2;
import m.t.d.h_2;

public class ActionCallbackItem {

    @NotNull
    private final m.t.c.a<o_2> actionCallback;

    public ActionCallbackItem(@NotNull m.t.c.a<o_2> actionCallback) {
        h_2.b(actionCallback, "actionCallback");
        this.actionCallback = actionCallback;
    }

    /**
     * Any two ActionCallbackItem instances compare equal whatever their callbacks. hashCode
     * returns one constant, so equal items share a hash.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ActionCallbackItem;

    }

    @NotNull
    public m.t.c.a<o_2> getActionCallback() {
        return this.actionCallback;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(true);
    }
}
