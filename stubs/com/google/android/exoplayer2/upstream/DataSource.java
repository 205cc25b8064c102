// Stand-in for ExoPlayer 2.10 (not served by any registry here): where media bytes come from; nothing is read here.
package com.google.android.exoplayer2.upstream;

/**
 * Declares no open, read or close, and its Factory no createDataSource, unlike ExoPlayer's.
 */
public interface DataSource {

    /** Makes data sources. */
    interface Factory {
    }
}
