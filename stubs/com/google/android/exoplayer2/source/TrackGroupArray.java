// Stand-in for ExoPlayer 2.10 (not served by any registry here): the tracks of the media; only named in listener signatures here.
package com.google.android.exoplayer2.source;

/**
 * Has no groups, unlike ExoPlayer's TrackGroupArray.
 */
public final class TrackGroupArray {
}
