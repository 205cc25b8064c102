// Stand-in for ExoPlayer 2.10 (not served by any registry here): builds the player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /** The player's callbacks run on the looper of the calling thread (the main looper if it has none). */
    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        // The returned player decodes and renders nothing, unlike ExoPlayer's, which plays the
        // media through renderers the factory sets up.
        return new SimpleExoPlayer(context, trackSelector);
    }
}
