// Stand-in for ExoPlayer 2.10 (not served by any registry here): the error a player reports to its listeners.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class ExoPlaybackException extends Exception {

    private static final long serialVersionUID = 1L;

    /** The error came from loading the media (the cause is an IOException). */
    public static final int TYPE_SOURCE = 0;

    /** One of the TYPE_ constants. */
    public final int type;

    private ExoPlaybackException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(IOException cause) {
        return new ExoPlaybackException(TYPE_SOURCE, cause);
    }

    /** The IOException behind a TYPE_SOURCE error. */
    public IOException getSourceException() {
        if (type != TYPE_SOURCE) {
            throw new IllegalStateException("Not a source error: type " + type);
        }
        return (IOException) getCause();
    }
}
