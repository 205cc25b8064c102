// Stand-in for Firebase Remote Config (not served by any registry here): values come from the app's XML
// defaults resource (setDefaults), and each may be overridden by a Java .properties file that the system
// property "aerial.remoteConfig" names; that file is read on every get. Nothing is fetched from a
// server: fetchAndActivate() and activate() complete at once, successfully.
// setDefaults reads the resource through the running application as the hidden android.app.AppGlobals
// reports it (getInitialApplication(), i.e. ActivityThread.currentApplication(), which Robolectric sets
// to each test's application), so no caller has to hand a Context to this class.
package com.google.firebase.remoteconfig;

import android.app.AppGlobals;
import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public final class FirebaseRemoteConfig {
    public static final String OVERRIDES_PROPERTY = "aerial.remoteConfig";
    private static final String TAG = "FirebaseRemoteConfig";

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private volatile Map<String, String> defaults = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no FirebaseApp here; Firebase's getInstance throws when no default app is initialized.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Accepted and not used: the settings only tune fetching, and nothing is fetched. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Replaces the defaults with the entries of an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public void setDefaults(int xmlResId) {
        Application application = AppGlobals.getInitialApplication();
        if (application == null) {
            throw new IllegalStateException("No application is running to read the defaults resource from");
        }
        Map<String, String> entries = new HashMap<>();
        XmlResourceParser parser = application.getResources().getXml(xmlResId);
        try {
            String element = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element)) {
                        key = parser.getText().trim();
                    } else if ("value".equals(element)) {
                        value = parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        // An entry with no value tag is stored as "" here; Firebase's defaults
                        // parser skips such an entry.
                        entries.put(key, value == null ? "" : value);
                    }
                    element = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the remote config defaults resource " + xmlResId, e);
        } finally {
            parser.close();
        }
        defaults = entries;
    }

    /** There are no fetched values waiting, so nothing new is activated: completes at once with false. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    /** Nothing is fetched and nothing new is activated: completes at once, successfully, with false. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }

    /** True for "true", "1", "yes", "y" or "on" (any case); false otherwise and for unknown keys. */
    public boolean getBoolean(String key) {
        String value = valueOf(key);
        if (value == null) {
            return false;
        }
        String text = value.trim().toLowerCase(Locale.ROOT);
        // Firebase also reads "t" as true; this one reads it as false.
        return text.equals("true") || text.equals("1") || text.equals("yes") || text.equals("y") || text.equals("on");
    }

    /** The value as a long; 0 for unknown keys and values that are not whole numbers. */
    public long getLong(String key) {
        String value = valueOf(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The override for {@code key} if the overrides file has one, else its default, else null. */
    private String valueOf(String key) {
        String name = System.getProperty(OVERRIDES_PROPERTY);
        if (name != null && !name.isEmpty()) {
            File file = new File(name).getAbsoluteFile();
            Properties overrides = new Properties();
            try (InputStream in = Files.newInputStream(file.toPath());
                 Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                overrides.load(reader);
            } catch (Exception e) {
                Log.w(TAG, "Cannot read the overrides file " + file + " named by " + OVERRIDES_PROPERTY
                        + "; using the defaults", e);
            }
            String override = overrides.getProperty(key);
            if (override != null) {
                return override;
            }
        }
        return defaults.get(key);
    }
}
