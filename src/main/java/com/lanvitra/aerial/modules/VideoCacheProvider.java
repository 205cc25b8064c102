package com.lanvitra.aerial.modules;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;
import com.lanvitra.aerial.player.VideoPlayer;

import m.t.c.c;
import m.t.d.h_2;
import m.t.d.i_2;
import m.t.d.n_2;

import q.a.a.b.b.b;

/**
 * Registered as Factory. Every VideoPlayer built here receives the same Single Cache, and so the
 * same 512 MiB folder.
 */
final class VideoCacheProvider extends i_2<VideoPlayer>
        implements c<q.a.b.m.a, q.a.b.j.a, VideoPlayer> {
    public static final VideoCacheProvider INSTANCE = new VideoCacheProvider();

    VideoCacheProvider() {
        super(2);
    }

    @Override
    public VideoPlayer invoke(q.a.b.m.a scope, q.a.b.j.a it) {
        h_2.b(scope, "$receiver");
        h_2.b(it, "it");

        Context context = b.a(scope);
        Cache cache = (Cache) scope.a(n_2.a(Cache.class), null, null);
        return new VideoPlayer(context, cache);
    }
}
