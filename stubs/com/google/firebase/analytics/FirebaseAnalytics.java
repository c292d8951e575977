// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which no registry here
// serves. No network; nothing here reads the user properties back, so they are dropped.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void setUserProperty(String name, String value) {
    }
}
