// Stand-in for Crashlytics (not served by any registry here): each call becomes one android.util.Log
// line, tag "Crashlytics": "setInt <key>=<value>" and "setString <key>=<value>" at INFO,
// "logException <throwable>" at WARN with the throwable attached, so a run can read them.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void setInt(String key, int value) {
        Log.i(TAG, "setInt " + key + "=" + value);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, "setString " + key + "=" + value);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException " + throwable, throwable);
    }
}
