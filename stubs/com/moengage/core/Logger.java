// Stand-in for the MoEngage SDK's com.moengage.core.Logger (moe-android-sdk 9.x): writes to the
// Android log under the tag "MoEngage", up to the level set (1 error .. 5 verbose), or everything
// once the log status is on.
package com.moengage.core;

import android.content.Context;
import android.util.Log;

public final class Logger {
    private static final String TAG = "MoEngage";
    private static int logLevel = 2;
    private static boolean logStatus;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setLogStatus(boolean status) {
        logStatus = status;
    }

    public static void initialise(Context context) {
    }

    private static boolean on(int level) {
        return logStatus || level <= logLevel;
    }

    public static void error(String message) {
        if (on(1)) Log.e(TAG, message);
    }

    public static void error(String message, Throwable t) {
        if (on(1)) Log.e(TAG, message, t);
    }

    public static void warn(String message) {
        if (on(2)) Log.w(TAG, message);
    }

    public static void warn(String message, Throwable t) {
        if (on(2)) Log.w(TAG, message, t);
    }

    public static void warning(String message) {
        warn(message);
    }

    public static void info(String message) {
        if (on(3)) Log.i(TAG, message);
    }

    public static void debug(String message) {
        if (on(4)) Log.d(TAG, message);
    }

    public static void verbose(String message) {
        if (on(5)) Log.v(TAG, message);
    }
}
