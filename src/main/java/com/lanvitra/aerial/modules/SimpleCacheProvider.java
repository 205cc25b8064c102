package com.lanvitra.aerial.modules;

import com.google.android.exoplayer2.upstream.cache.CacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

final class SimpleCacheProvider extends i_2<SimpleCache>
        implements c<q.a.b.m.a, q.a.b.j.a, SimpleCache> {
    public static final SimpleCacheProvider INSTANCE = new SimpleCacheProvider();

    SimpleCacheProvider() {
        super(2);
    }

    @Override
    public SimpleCache invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        // Both values come from this module: the EXO_CACHE folder and the 512 MiB evictor. The
        // Single kind keeps a second SimpleCache from opening the same folder.
        File cacheDir = (File) scope.a(n_2.a(File.class), null, null);
        CacheEvictor cacheEvictor = (CacheEvictor) scope.a(n_2.a(CacheEvictor.class), null, null);
        return new SimpleCache(cacheDir, cacheEvictor);
    }
}
