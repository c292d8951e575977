// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config 19.x API), which no
// registry here serves. No network: it serves the defaults the app installs with setDefaults (the
// app's XML from app/core/RemoteConfigDefaults), and the system property "remote_config.<key>"
// overrides any key. fetch and activateFetched complete with success.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Reads a defaults XML resource: defaultsMap of entry elements, each with a key and a value. */
    public void setDefaults(int resourceId) {
        Map<String, String> read = new HashMap<>();
        try {
            XmlResourceParser parser = appContext().getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("value".equals(parser.getName()) && value == null) value = "";
                    if ("entry".equals(parser.getName()) && key != null && value != null) {
                        read.put(key, value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) key = parser.getText();
                    else if ("value".equals(tag)) value = parser.getText();
                }
            }
            parser.close();
        } catch (Exception e) {
            Log.w("FirebaseRemoteConfig", "Could not read the defaults resource " + resourceId, e);
        }
        synchronized (defaults) {
            defaults.clear();
            defaults.putAll(read);
        }
    }

    /** Completes at once with success: there is no remote side. */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /** Nothing was fetched from a server, so the served values stay as they are. */
    public boolean activateFetched() {
        return true;
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public long getLong(String key) {
        try {
            return getValue(key).asLong();
        } catch (IllegalArgumentException e) {
            return DEFAULT_VALUE_FOR_LONG;
        }
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String override = System.getProperty("remote_config." + key);
        if (override != null) {
            return new FirebaseRemoteConfigValue(override, FirebaseRemoteConfigValue.VALUE_SOURCE_REMOTE);
        }
        synchronized (defaults) {
            String value = defaults.get(key);
            if (value != null) {
                return new FirebaseRemoteConfigValue(value, FirebaseRemoteConfigValue.VALUE_SOURCE_DEFAULT);
            }
        }
        return new FirebaseRemoteConfigValue(DEFAULT_VALUE_FOR_STRING, FirebaseRemoteConfigValue.VALUE_SOURCE_STATIC);
    }

    private static Context appContext() throws Exception {
        try {
            return FirebaseApp.getInstance().getApplicationContext();
        } catch (IllegalStateException noDefaultApp) {
            // No FirebaseApp (no google_app_id resource): the running application instead.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        }
    }
}
