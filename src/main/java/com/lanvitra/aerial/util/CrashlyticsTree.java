package com.lanvitra.aerial.util;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import m.t.d.h_2;

/**
 * A tree which logs important information for crash reporting.
 */
public final class CrashlyticsTree extends r.a.a.b {

    private static final String CRASHLYTICS_KEY_TAG = "tag";
    private static final String CRASHLYTICS_KEY_MESSAGE = "message";
    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";
    public static final Companion Companion = new Companion();

    @Override
    protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable throwable) {
        h_2.b(message, "message");

        // Verbose messages return here, before any of the calls below.
        if (priority == Log.VERBOSE) return;

        com.crashlytics.android.a.a(CRASHLYTICS_KEY_PRIORITY, priority);
        com.crashlytics.android.a.a(CRASHLYTICS_KEY_TAG, tag);
        // The tag may be null and is passed as is. All three keyed values are set before the
        // throwable call.
        com.crashlytics.android.a.a(CRASHLYTICS_KEY_MESSAGE, message);

        if (throwable == null) {
            // Without a throwable, a new Exception carrying the message is passed instead, so a
            // Throwable is always passed and its stack trace points here.
            com.crashlytics.android.a.a(new Exception(message));
        } else {
            com.crashlytics.android.a.a(throwable);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
