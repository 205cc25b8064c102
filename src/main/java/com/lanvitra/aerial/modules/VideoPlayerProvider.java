/*
 * Koin definition that builds a VideoPlayer from the scope's Android context and the Cache
 * resolved from that same scope. Koin calls invoke with the scope and the definition parameters,
 * and both must be non-null. The function keeps no state, so the single INSTANCE serves every
 * call.
 */
package com.lanvitra.aerial.modules;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.lanvitra.aerial.player.VideoPlayer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.koin.ModuleExtKt;

/**
 * Registered as Factory. Every VideoPlayer built here receives the same Single Cache, and so the
 * same 512 MiB folder.
 */
final class VideoPlayerProvider extends Lambda<VideoPlayer>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, VideoPlayer> {
    public static final VideoPlayerProvider INSTANCE = new VideoPlayerProvider();

    VideoPlayerProvider() {
        super(2);
    }

    @Override
    public VideoPlayer invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        Context context = ModuleExtKt.androidContext(scope);
        // With no qualifier and no parameters, Koin looks up the plain Cache definition and throws
        // if no loaded module declares one.
        Cache cache = (Cache) scope.get(Reflection.getOrCreateKotlinClass(Cache.class), null, null);
        return new VideoPlayer(context, cache);
    }
}
