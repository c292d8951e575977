// Stand-in for the MoEngage SDK class the tree names com.moe.pushlibrary.PushManager2
// (moe-android-sdk 9.x): keeps the flush settings MoEngage.initialise2 gives it; there is no data
// to flush here.
package com.moe.pushlibrary;

import android.app.Application;
import android.content.Context;

public final class PushManager2 {
    private static final PushManager2 instance = new PushManager2();

    private long flushInterval;
    private boolean periodicFlush;

    public static PushManager2 getInstance(Context context) {
        return instance;
    }

    public void registerLifecycleCallbacks(Application application) {
    }

    public void setFlushInterval(long interval) {
        flushInterval = interval;
    }

    public void setPeriodicFlush(boolean enabled) {
        periodicFlush = enabled;
    }
}
