package com.lanvitra.aerial.modules;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheEvictor;

import java.io.File;

import m.o_2;
import m.t.c.b;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.b.e.c;
import q.a.b.e.d_2;
import q.a.b.e.e_2;

/**
 * Wires the video cache: the File folder, the evictor, and the Cache built from both, all Single.
 * VideoPlayer is a Factory definition that takes the shared Cache.
 */
final class PlayerModuleInit extends i_2 implements b<q.a.b.i.a, o_2> {
    public static final PlayerModuleInit INSTANCE = new PlayerModuleInit();

    PlayerModuleInit() {
        super(1);
    }

    public final o_2 invoke(q.a.b.i.a module) {
        h_2.b(module, "$receiver");

        ExoCacheDirProvider cacheDirProvider = ExoCacheDirProvider.INSTANCE;
        c cacheDirCompanion = c.a;
        d_2 cacheDirKind = d_2.Single;
        // This is the only File definition, and SimpleCacheProvider resolves File by type. Another
        // File definition would compete for that lookup.
        q.a.b.e.b cacheDirDefinition = new q.a.b.e.b<>(null, null, n_2.a(File.class));
        cacheDirDefinition.a(cacheDirProvider);
        cacheDirDefinition.a(cacheDirKind);
        module.a(cacheDirDefinition, new e_2(false, false));

        CacheEvictorProvider cacheEvictorProvider = CacheEvictorProvider.INSTANCE;
        c cacheEvictorCompanion = c.a;
        d_2 cacheEvictorKind = d_2.Single;
        q.a.b.e.b cacheEvictorDefinition = new q.a.b.e.b<>(null, null, n_2.a(CacheEvictor.class));
        cacheEvictorDefinition.a(cacheEvictorProvider);
        cacheEvictorDefinition.a(cacheEvictorKind);
        module.a(cacheEvictorDefinition, new e_2(false, false));

        SimpleCacheProvider simpleCacheProvider = SimpleCacheProvider.INSTANCE;
        c simpleCacheCompanion = c.a;
        d_2 simpleCacheKind = d_2.Single;
        // SimpleCache is registered under Cache, the key VideoCacheProvider asks for. Single
        // matters here because ExoPlayer allows only one SimpleCache on a folder at a time.
        q.a.b.e.b simpleCacheDefinition = new q.a.b.e.b<>(null, null, n_2.a(Cache.class));
        simpleCacheDefinition.a(simpleCacheProvider);
        simpleCacheDefinition.a(simpleCacheKind);
        module.a(simpleCacheDefinition, new e_2(false, false));

        VideoCacheProvider provider = VideoCacheProvider.INSTANCE;
        c companion = c.a;
        d_2 kind = d_2.Factory;
        // Factory kind, unlike the cache parts above. e_2 here also takes the extra 1, null
        // arguments.
        q.a.b.e.b definition = new q.a.b.e.b<>(null, null, n_2.a(com.lanvitra.aerial.player.VideoPlayer.class));
        definition.a(provider);
        definition.a(kind);
        module.a(definition, new e_2(false, false, 1, null));

        return o_2.a;
    }
}
