package com.lanvitra.aerial.util;

import org.jetbrains.annotations.NotNull;

import k.d.z.i_2;

import m.t.d.h_2;

/**
 * The filter ahead of AssetDeserializer in getAssetObservable. A string passes exactly when
 * m.w.c.a returns false for it.
 */
final class NotBlankPredicate<T> implements i_2<String> {
    public static final NotBlankPredicate INSTANCE = new NotBlankPredicate();

    @Override
    public final boolean test(@NotNull String it) {
        h_2.b(it, "it");
        return !m.w.c.a(it);
    }
}
