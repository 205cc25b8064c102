package com.lanvitra.aerial.util;

import com.google.gson.Gson;
import com.lanvitra.aerial.model.VideoAsset;

import org.jetbrains.annotations.NotNull;

import k.d.z.g_2;

import m.t.d.h_2;

final class AssetDeserializer<T, R> implements g_2 {
    @NotNull
    public static final AssetDeserializer INSTANCE = new AssetDeserializer();

    @NotNull
    public final VideoAsset apply(@NotNull String json) {
        h_2.b(json, "json");
        Object asset = (new Gson()).a(json, VideoAsset.class);
        return (VideoAsset) asset;
    }

    @Override
    public Object apply(Object json) {
        // The bridge casts its argument to String, so a non-String input throws ClassCastException
        // before any parsing.
        return apply((String) json);
    }
}
