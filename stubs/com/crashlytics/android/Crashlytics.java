// Stand-in for Fabric Crashlytics (com.crashlytics.sdk.android:crashlytics 2.x), which no registry
// here serves. No network: keys and the user id are dropped, exceptions go to the log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void setInt(String key, int value) {
    }

    public static void setString(String key, String value) {
    }

    public static void setUserIdentifier(String identifier) {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
