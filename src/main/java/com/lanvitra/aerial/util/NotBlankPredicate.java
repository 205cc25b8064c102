package com.lanvitra.aerial.util;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * The filter ahead of AssetDeserializer in getAssetObservable. A string passes exactly when
 * StringsKt.isBlank returns false for it.
 */
final class NotBlankPredicate implements Predicate<String> {
    public static final NotBlankPredicate INSTANCE = new NotBlankPredicate();

    @Override
    public final boolean test(@NotNull String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return !kotlin.text.StringsKt.isBlank(it);
    }
}
