// Stand-in for ExoPlayer 2.10 (not served by any registry here): metadata found in the media; only named in listener signatures here.
package com.google.android.exoplayer2.metadata;

/**
 * Holds no entries, unlike ExoPlayer's Metadata.
 */
public final class Metadata {
}
