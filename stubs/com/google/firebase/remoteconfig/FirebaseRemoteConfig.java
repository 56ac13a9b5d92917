// Stand-in for the Firebase class FirebaseRemoteConfig (serves the app's in-app defaults, fetches nothing).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Values come only from the defaults XML given to setDefaultsAsync; fetchAndActivate completes at
 * once and changes nothing.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> values = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no FirebaseApp, unlike Firebase's getInstance, which throws IllegalStateException
     * without one.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Accepts the settings; with no fetching they change nothing. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Replaces the values with those of the XML resource
     * {@code <defaultsMap><entry><key>K</key><value>V</value></entry>...</defaultsMap>}. The task
     * fails, leaving the values as they were, if there is no application or the resource cannot
     * be read.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = applicationContext();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("no application context to read defaults from"));
        }
        Map<String, String> defaults = new LinkedHashMap<String, String>();
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = null;
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) {
                        key = (key == null ? "" : key) + parser.getText();
                    } else if ("value".equals(tag)) {
                        value = (value == null ? "" : value) + parser.getText();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        defaults.put(key.trim(), value == null ? "" : value);
                    }
                    tag = null;
                }
            }
        } catch (Exception e) {
            return Tasks.forException(e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        // The task is complete on return here, whereas Firebase's setDefaultsAsync may still be
        // running.
        values = Collections.unmodifiableMap(defaults);
        return Tasks.forResult(null);
    }

    /** Completes at once with true, as after a fetch whose values were activated. */
    public Task<Boolean> fetchAndActivate() {
        // Always true here; Firebase gives false when nothing new was activated.
        return Tasks.forResult(true);
    }

    /** The value for the key, or "" if the defaults have none. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** The running application, found without help from app code; null outside an app process. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
