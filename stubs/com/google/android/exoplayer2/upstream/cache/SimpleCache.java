// Stand-in for ExoPlayer 2.10 (not served by any registry here): a cache kept in one folder; creates the folder, stores nothing in it here.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

/**
 * Stores no data and lets two caches share a folder; ExoPlayer's SimpleCache refuses a folder
 * another instance uses.
 */
public final class SimpleCache implements Cache {

    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        if (cacheDir == null || evictor == null) {
            throw new NullPointerException("cacheDir and evictor are required");
        }
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            throw new IllegalStateException("Cannot create cache folder " + cacheDir);
        }
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    public File getCacheDir() {
        return cacheDir;
    }

    public CacheEvictor getEvictor() {
        return evictor;
    }
}
