// Stand-in for ExoPlayer 2.10 (not served by any registry here): repeats its child source without end.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        if (childSource == null) {
            throw new NullPointerException("childSource");
        }
        this.childSource = childSource;
    }

    @Override
    public Uri getUri() {
        return childSource.getUri();
    }

    public MediaSource getChildSource() {
        return childSource;
    }
}
