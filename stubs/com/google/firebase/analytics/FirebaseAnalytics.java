// Stand-in for Firebase Analytics (not served by any registry here): each event becomes one
// android.util.Log.i line, tag "FirebaseAnalytics", text "<event> <key>=<value>, ..." (keys sorted), so a
// run's log or a test reading Robolectric's ShadowLog can see it.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        // No event name or parameter limits are checked here, unlike Firebase Analytics, which
        // enforces them.
        StringBuilder line = new StringBuilder(name);
        if (params != null && !params.isEmpty()) {
            List<String> keys = new ArrayList<>(params.keySet());
            Collections.sort(keys);
            line.append(' ');
            for (int i = 0; i < keys.size(); i++) {
                if (i > 0) {
                    line.append(", ");
                }
                line.append(keys.get(i)).append('=').append(params.get(keys.get(i)));
            }
        }
        Log.i(TAG, line.toString());
    }
}
