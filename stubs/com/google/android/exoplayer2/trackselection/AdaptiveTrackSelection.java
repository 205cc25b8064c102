// Stand-in for ExoPlayer 2.10 (not served by any registry here): a selection that adapts to the bandwidth; nothing is selected here.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection implements TrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory implements TrackSelection.Factory {
    }
}
