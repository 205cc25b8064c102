// Stand-in for ExoPlayer 2.10 (not served by any registry here): a selection among a group of tracks; nothing is selected here.
package com.google.android.exoplayer2.trackselection;

/**
 * Declares no methods, and its Factory creates no selections, unlike ExoPlayer's.
 */
public interface TrackSelection {

    /** Makes track selections. */
    interface Factory {
    }
}
