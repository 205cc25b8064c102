/*
 * Supplies the least-recently-used evictor that PlayerModuleInit registers under CacheEvictor and
 * that SimpleCacheProvider resolves to bound the video cache.
 */
package com.lanvitra.aerial.modules;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CacheEvictorProvider extends Lambda<LeastRecentlyUsedCacheEvictor>
        implements Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, LeastRecentlyUsedCacheEvictor> {
    /**
     * Keeps no state, so one shared instance serves every resolution.
     */
    public static final CacheEvictorProvider INSTANCE = new CacheEvictorProvider();

    CacheEvictorProvider() {
        super(2);
    }

    @Override
    public LeastRecentlyUsedCacheEvictor invoke(org.koin.core.scope.Scope scope, org.koin.core.parameter.DefinitionParameters it) {
        Intrinsics.checkParameterIsNotNull(scope, "$receiver");
        Intrinsics.checkParameterIsNotNull(it, "it");

        // The cap is in bytes: 512 × 1024 × 1024 = 536,870,912, or 512 MiB. Once cached spans
        // exceed it, the least recently used ones are evicted first.
        return new LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024);
    }
}
