// Stand-in for ExoPlayer 2.10 (not served by any registry here): chooses the tracks a player renders; nothing is selected here.
package com.google.android.exoplayer2.trackselection;

/**
 * Declares no selectTracks, unlike ExoPlayer's abstract TrackSelector.
 */
public abstract class TrackSelector {
}
