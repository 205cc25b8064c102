// Stand-in for ExoPlayer 2.10 (not served by any registry here): the selected tracks; only named in listener signatures here.
package com.google.android.exoplayer2.trackselection;

/**
 * Has no selections, unlike ExoPlayer's TrackSelectionArray.
 */
public final class TrackSelectionArray {
}
