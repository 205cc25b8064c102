/*
 * A Timber tree that sends each non-verbose log call to Crashlytics as a non-fatal exception. It
 * first records the priority, tag and message as custom keys, so the report carries them.
 */
package com.lanvitra.aerial.util;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

/**
 * A tree which logs important information for crash reporting.
 */
public final class CrashlyticsTree extends timber.log.Timber.Tree {

    private static final String CRASHLYTICS_KEY_TAG = "tag";
    private static final String CRASHLYTICS_KEY_MESSAGE = "message";
    private static final String CRASHLYTICS_KEY_PRIORITY = "priority";

    @Override
    protected void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable throwable) {
        Intrinsics.checkParameterIsNotNull(message, "message");

        // Verbose calls stop here; debug and every higher priority are reported.
        if (priority == Log.VERBOSE) return;

        com.crashlytics.android.Crashlytics.setInt(CRASHLYTICS_KEY_PRIORITY, priority);
        com.crashlytics.android.Crashlytics.setString(CRASHLYTICS_KEY_TAG, tag);
        com.crashlytics.android.Crashlytics.setString(CRASHLYTICS_KEY_MESSAGE, message);

        if (throwable == null) {
            // With no throwable, the message is wrapped in a new Exception so Crashlytics still
            // gets a stack trace, one that points at this method.
            com.crashlytics.android.Crashlytics.logException(new Exception(message));
        } else {
            com.crashlytics.android.Crashlytics.logException(throwable);
        }
    }
}
