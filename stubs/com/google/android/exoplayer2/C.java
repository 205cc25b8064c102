// Stand-in for ExoPlayer 2.10 (not served by any registry here): constants the app passes to the player.
package com.google.android.exoplayer2;

public final class C {

    /** Same value as android.media.MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT. */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;

    /** Same value as android.media.MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING. */
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    /** The mode a new player starts with. */
    public static final int VIDEO_SCALING_MODE_DEFAULT = VIDEO_SCALING_MODE_SCALE_TO_FIT;

    private C() {
    }
}
