// Stand-in for ExoPlayer 2.10 (not served by any registry here): keeps a cache under a byte limit, dropping the least recently used data first.
package com.google.android.exoplayer2.upstream.cache;

/**
 * Only stores the limit; ExoPlayer's evictor removes least recently used spans once the cache
 * passes it.
 */
public final class LeastRecentlyUsedCacheEvictor implements CacheEvictor {

    private final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }

    public long getMaxBytes() {
        return maxBytes;
    }
}
