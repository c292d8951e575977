package com.dalvetix.analytics;

import android.util.Log;

public class AnalyticsLog {

    /**
     * Stays true when no config is stored yet.
     */
    private static boolean enabled = true;

    // Logging follows the analytics config's debug mode when a config is available.
    static {
        // Read once when the class loads; later config changes do not reach this flag.
        AnalyticsConfig config = WynkAnalytics.Companion.getInstance().getAnalyticsConfig();
        if (config != null) {
            enabled = config.isDebugMode();
        }
    }

    public static void logException(String tag, String msg, Exception e) {
        if (!enabled) {
            return;
        }
        // Only the exception's message is logged, without the stack trace.
        Log.e("ACME_ANALYTICS:: " +tag, msg + " " + e.getMessage());
    }

    public static void logError(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.e("ACME_ANALYTICS:: " +tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.i("ACME_ANALYTICS:: " +tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.w("ACME_ANALYTICS:: " +tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.d("ACME_ANALYTICS:: " +tag, msg);
    }
}
