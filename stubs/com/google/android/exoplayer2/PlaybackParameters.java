// Stand-in for ExoPlayer 2.10 (not served by any registry here): the playback speed the player keeps.
package com.google.android.exoplayer2;

/**
 * Holds only a speed, unlike ExoPlayer's PlaybackParameters, which also keeps pitch and
 * skipSilence and compares them in equals.
 */
public final class PlaybackParameters {

    /** Normal speed. */
    public static final PlaybackParameters DEFAULT = new PlaybackParameters(1f);

    /** Playback speed factor; 1 is normal speed. */
    public final float speed;

    /** @param speed must be greater than zero. */
    public PlaybackParameters(float speed) {
        if (!(speed > 0f)) {
            throw new IllegalArgumentException("speed must be greater than zero: " + speed);
        }
        this.speed = speed;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PlaybackParameters
                && Float.compare(speed, ((PlaybackParameters) other).speed) == 0;
    }

    @Override
    public int hashCode() {
        return Float.floatToIntBits(speed);
    }

    @Override
    public String toString() {
        return "PlaybackParameters(speed=" + speed + ")";
    }
}
