package com.lanvitra.aerial.modules;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;

final class CacheEvictorProvider extends i_2<LeastRecentlyUsedCacheEvictor>
        implements c<q.a.b.m.a, q.a.b.j.a, LeastRecentlyUsedCacheEvictor> {
    public static final CacheEvictorProvider INSTANCE = new CacheEvictorProvider();

    CacheEvictorProvider() {
        super(2);
    }

    @Override
    public LeastRecentlyUsedCacheEvictor invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // The cap is 512 × 1024 × 1024 = 536,870,912 bytes (512 MiB); the least recently used
        // spans go first. The L keeps the product a long if a factor grows.
        return new LeastRecentlyUsedCacheEvictor(512L * 1024 * 1024);
    }
}
