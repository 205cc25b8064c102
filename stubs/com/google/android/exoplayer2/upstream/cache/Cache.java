// Stand-in for ExoPlayer 2.10 (not served by any registry here): a cache of media bytes.
package com.google.android.exoplayer2.upstream.cache;

/**
 * Declares no methods, unlike ExoPlayer's Cache.
 */
public interface Cache {
}
