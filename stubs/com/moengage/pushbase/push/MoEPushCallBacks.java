// Stand-in for the MoEngage SDK's com.moengage.pushbase.push.MoEPushCallBacks (moe-android-sdk
// 9.x): holds the app's notification-shown and notification-click listeners. No push arrives here,
// so they are never called.
package com.moengage.pushbase.push;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class MoEPushCallBacks {
    private static final MoEPushCallBacks instance = new MoEPushCallBacks();

    private final List<OnMoEPushNotificationShownListener> shownListeners = new ArrayList<>();
    private final List<OnMoEPushNotificationClickListener> clickListeners = new ArrayList<>();

    public static MoEPushCallBacks getInstance() {
        return instance;
    }

    public synchronized void addOnMoEPushNotificationShownListener(OnMoEPushNotificationShownListener listener) {
        shownListeners.add(listener);
    }

    public synchronized void addOnMoEPushNotificationClickListener(OnMoEPushNotificationClickListener listener) {
        clickListeners.add(listener);
    }

    public interface OnMoEPushNotificationShownListener {
        void onNotificationShown(Bundle payload);
    }

    public interface OnMoEPushNotificationClickListener {
        void onNotificationClick(Bundle payload);
    }
}
