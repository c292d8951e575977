// Stand-in for the MoEngage SDK's com.moengage.push.PushManager (moe-android-sdk 9.x): keeps the push
// token it is given, and who gave it; no registration is sent. Its push handler shows a message as a
// notification, whose tap opens PushTracker, and tells the app's shown listeners; nothing else.
package com.moengage.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.moengage.core.CoreController;
import com.moengage.pushbase.activities.PushTracker;
import com.moengage.pushbase.push.MoEPushCallBacks;

public final class PushManager {
    private static final PushManager instance = new PushManager();

    private final PushHandler pushHandler = new PushHandler();
    private String pushToken;
    private String registeredBy;

    public static PushManager getInstance() {
        return instance;
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    public void refreshToken(Context context, String token) {
        refreshToken(context, token, "App");
    }

    public synchronized void refreshToken(Context context, String token, String registeredBy) {
        this.pushToken = token;
        this.registeredBy = registeredBy;
    }

    public synchronized String getPushToken() {
        return pushToken;
    }

    /** "MoE" when the SDK registered the token itself, "App" when the app handed it over. */
    public synchronized String getRegisteredBy() {
        return registeredBy;
    }

    public static final class PushHandler {
        private static final String CHANNEL_ID = "moe_default_channel";
        private int lastNotificationId;

        /** Shows the message (title gcm_title, text gcm_alert) in a notification of its own. */
        public synchronized void handlePushPayload(Context context, Bundle payload) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "General", NotificationManager.IMPORTANCE_DEFAULT));
            }
            int id = ++lastNotificationId;
            Intent tap = new Intent(context, PushTracker.class).putExtras(payload).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(CoreController.getInstance(context).getSmallIcon())
                    .setContentTitle(payload.getString("gcm_title"))
                    .setContentText(payload.getString("gcm_alert"))
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, id, tap, PendingIntent.FLAG_UPDATE_CURRENT))
                    .build());
            MoEPushCallBacks.getInstance().onNotificationShown(payload);
        }
    }
}
