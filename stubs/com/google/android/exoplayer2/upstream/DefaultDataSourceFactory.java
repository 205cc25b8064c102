// Stand-in for ExoPlayer 2.10 (not served by any registry here): data sources for files, assets, content and http, sent with the app's user agent; nothing is read here.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }

    public Context getContext() {
        return context;
    }

    /** Sent on network requests. */
    public String getUserAgent() {
        return userAgent;
    }
}
