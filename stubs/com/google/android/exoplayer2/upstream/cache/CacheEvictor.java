// Stand-in for ExoPlayer 2.10 (not served by any registry here): decides what a cache drops when it grows.
package com.google.android.exoplayer2.upstream.cache;

/**
 * Empty here, unlike ExoPlayer's, which declares the eviction callbacks a cache calls.
 */
public interface CacheEvictor {
}
