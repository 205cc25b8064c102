// Stand-in for ExoPlayer 2.10 (not served by any registry here): decoder statistics; only named in listener signatures here, nothing decodes.
package com.google.android.exoplayer2.decoder;

/**
 * Has no counters, unlike ExoPlayer's DecoderCounters.
 */
public final class DecoderCounters {
}
