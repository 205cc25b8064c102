// Stand-in for ExoPlayer 2.10 (not served by any registry here): a piece of media the player prepares.
package com.google.android.exoplayer2.source;

import android.net.Uri;

/**
 * getUri is not part of ExoPlayer's MediaSource; here it lets the player check local files.
 */
public interface MediaSource {

    /** The media this source plays; the player decides from it whether the media can be found. */
    Uri getUri();
}
