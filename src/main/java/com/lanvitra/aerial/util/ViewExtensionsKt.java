package com.lanvitra.aerial.util;

import android.view.View;

import org.jetbrains.annotations.NotNull;

import m.t.d.h_2;

public final class ViewExtensionsKt {
    public static final void visible(@NotNull View $this$visible, boolean it) {
        h_2.b($this$visible, "$this$visible");
        // 0 is View.VISIBLE and 8 is View.GONE. false therefore frees the view's layout space,
        // unlike INVISIBLE.
        $this$visible.setVisibility(it ? 0 : 8);
    }
}
