// Stand-in for ExoPlayer 2.10 (not served by any registry here): load event types; only named in listener signatures here, nothing loads.
package com.google.android.exoplayer2.source;

/**
 * Declares no load callbacks, and its nested classes carry no fields, unlike ExoPlayer's.
 */
public interface MediaSourceEventListener {

    /** Describes one load. */
    final class LoadEventInfo {
    }

    /** Describes the media a load is for. */
    final class MediaLoadData {
    }
}
