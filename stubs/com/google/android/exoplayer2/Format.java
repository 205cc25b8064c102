// Stand-in for ExoPlayer 2.10 (not served by any registry here): a media format; only named in listener signatures here, nothing decodes.
package com.google.android.exoplayer2;

/**
 * Has no fields, unlike ExoPlayer's Format, which carries mime type, size and codec details.
 */
public final class Format {
}
