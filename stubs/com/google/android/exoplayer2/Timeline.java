// Stand-in for ExoPlayer 2.10 (not served by any registry here): the media timeline; only named in listener signatures here.
package com.google.android.exoplayer2;

/**
 * Declares no methods, unlike ExoPlayer's abstract Timeline with its window and period queries.
 */
public abstract class Timeline {
}
