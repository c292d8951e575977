package app.push;

import android.os.Bundle;

import com.dalvetix.core.util.AnalyticsTracker;
import com.dalvetix.music.video.util.MoEngageManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.moengage.push.PushManager;

import java.util.Map;

/**
 * Receives the app's push messages and tokens from Firebase Messaging. A message from MoEngage is
 * handed to the push SDK, which shows it; a new token is registered with the push SDK and
 * with AppsFlyer as the uninstall token.
 */
public class PushMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Bundle payload = new Bundle();
        for (Map.Entry<String, String> entry : message.getData().entrySet()) {
            payload.putString(entry.getKey(), entry.getValue());
        }
        if (MoEngageManager.INSTANCE.handleMoEngagePush(payload)) {
            PushManager.getInstance().getPushHandler().handlePushPayload(getApplicationContext(), payload);
        }
    }

    @Override
    public void onNewToken(String token) {
        MoEngageManager.INSTANCE.registerFcmToken(getApplicationContext(), token);
        AnalyticsTracker.INSTANCE.updateUninstallToken(getApplicationContext(), token);
    }
}
