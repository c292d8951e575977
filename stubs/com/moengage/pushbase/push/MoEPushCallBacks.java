// Stand-in for the MoEngage SDK's com.moengage.pushbase.push.MoEPushCallBacks (moe-android-sdk
// 9.x): holds the app's notification-shown and notification-click listeners, and calls them when
// the push handler shows a message (PushManager.PushHandler) and when its notification is tapped
// (PushTracker).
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

    public synchronized void onNotificationShown(Bundle payload) {
        for (OnMoEPushNotificationShownListener listener : shownListeners) {
            listener.onNotificationShown(payload);
        }
    }

    public synchronized void onNotificationClick(Bundle payload) {
        for (OnMoEPushNotificationClickListener listener : clickListeners) {
            listener.onNotificationClick(payload);
        }
    }

    public interface OnMoEPushNotificationShownListener {
        void onNotificationShown(Bundle payload);
    }

    public interface OnMoEPushNotificationClickListener {
        void onNotificationClick(Bundle payload);
    }
}
