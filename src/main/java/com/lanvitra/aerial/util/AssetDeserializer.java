/*
 * Decodes a stored JSON string into a VideoAsset, using a new Gson on each call; the raw Function
 * bridge casts its argument to String, so non-String input throws ClassCastException.
 */
package com.lanvitra.aerial.util;

import com.google.gson.Gson;
import com.lanvitra.aerial.model.VideoAsset;

import org.jetbrains.annotations.NotNull;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

final class AssetDeserializer implements Function {
    @NotNull
    public static final AssetDeserializer INSTANCE = new AssetDeserializer();

    @NotNull
    public final VideoAsset apply(@NotNull String json) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        return new Gson().fromJson(json, VideoAsset.class);
    }

    @Override
    public Object apply(Object json) {
        return apply((String) json);
    }
}
