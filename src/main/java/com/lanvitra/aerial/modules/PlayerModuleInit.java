/*
 * Declares the video cache chain and the player. A File for the cache folder and a CacheEvictor
 * feed a Cache, and a VideoPlayer comes last. The three cache entries are Single, so the folder,
 * the evictor and the SimpleCache exist once per Koin context. VideoPlayer is Factory, so each get
 * runs VideoPlayerProvider again.
 */
package com.lanvitra.aerial.modules;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.Kind;
import org.koin.core.definition.Options;

final class PlayerModuleInit extends Lambda<Unit> implements Function1<org.koin.core.module.Module, Unit> {
    public static final PlayerModuleInit INSTANCE = new PlayerModuleInit();

    PlayerModuleInit() {
        super(1);
    }

    public final Unit invoke(org.koin.core.module.Module module) {
        Intrinsics.checkParameterIsNotNull(module, "$receiver");

        // Keyed by plain java.io.File with no qualifier, so any other unqualified File definition
        // in the same context would collide with this key.
        org.koin.core.definition.BeanDefinition cacheDirDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(File.class));
        cacheDirDefinition.setDefinition(ExoCacheDirProvider.INSTANCE);
        cacheDirDefinition.setKind(Kind.Single);
        module.declareDefinition(cacheDirDefinition, new Options(false, false));

        // Keyed by the CacheEvictor interface, which is what SimpleCacheProvider requests, rather
        // than by LeastRecentlyUsedCacheEvictor.
        org.koin.core.definition.BeanDefinition cacheEvictorDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(CacheEvictor.class));
        cacheEvictorDefinition.setDefinition(CacheEvictorProvider.INSTANCE);
        cacheEvictorDefinition.setKind(Kind.Single);
        module.declareDefinition(cacheEvictorDefinition, new Options(false, false));

        // SimpleCache is registered under Cache, the key VideoPlayerProvider asks for. Single
        // matters here because ExoPlayer allows only one SimpleCache on a folder at a time.
        org.koin.core.definition.BeanDefinition simpleCacheDefinition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(Cache.class));
        simpleCacheDefinition.setDefinition(SimpleCacheProvider.INSTANCE);
        simpleCacheDefinition.setKind(Kind.Single);
        module.declareDefinition(simpleCacheDefinition, new Options(false, false));

        // Factory kind, unlike the cache parts above.
        org.koin.core.definition.BeanDefinition definition = new org.koin.core.definition.BeanDefinition<>(null, null, Reflection.getOrCreateKotlinClass(com.lanvitra.aerial.player.VideoPlayer.class));
        definition.setDefinition(VideoPlayerProvider.INSTANCE);
        // Two callers that each ask for a VideoPlayer receive different objects.
        definition.setKind(Kind.Factory);
        module.declareDefinition(definition, new Options(false, false));

        return Unit.INSTANCE;
    }
}
