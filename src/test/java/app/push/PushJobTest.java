package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import app.network.NetworkTestSupport;
import com.dalvetix.music.video.features.launcher.ui.LauncherActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.moengage.push.PushManager;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's process starts for a push (the application the manifest names, as in the
 * README start): its push token reaches the push SDK, and a MoEngage message that Firebase
 * Messaging delivers is shown and reported, and its tap opens the app at the message's deep link. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /** Before the application starts, so every host points at the stand-in server. */
    @BeforeClass
    public static void standInServer() {
        NetworkTestSupport.server();
    }

    /** Runs a service intent as Android would: the service it names, created and started with it. */
    @SuppressWarnings("unchecked")
    private static void startService(Intent intent) throws ClassNotFoundException {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildService(type, intent).create().startCommand(0, 1).destroy();
    }

    /** Opens the activity that an intent the app started resolves to through the manifest. */
    @SuppressWarnings("unchecked")
    private static Activity openNextStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(target.activityInfo.name);
        return Robolectric.buildActivity(type, intent.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup().get();
    }

    private static String notificationId(String eventType) {
        for (JsonObject e : NetworkTestSupport.server().events()) {
            if (eventType.equals(e.get("event_type").getAsString())) return e.getAsJsonObject("meta").get("notification_ID").getAsString();
        }
        return null;
    }

    @Test
    public void aMessageIsShownReportedAndItsTapOpensItsDeepLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // At init the push SDK asks Instance ID for the token, which starts the messaging service with it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (!"com.google.firebase.messaging.NEW_TOKEN".equals(started.getAction())) started = shadowOf(app).getNextStartedService();
        startService(started);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), PushManager.getInstance().getPushToken());
        assertEquals("App", PushManager.getInstance().getRegisteredBy());

        // Firebase Messaging delivers a MoEngage message to the service the manifest declares.
        ResolveInfo service = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        startService(new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app, service.serviceInfo.name)
                .putExtra("from", "1234567890").putExtra("push_from", "moengage").putExtra("gcm_campaign_id", "42_spring")
                .putExtra("gcm_title", "New this week").putExtra("gcm_alert", "Fresh songs in your languages")
                .putExtra("gcm_webUrl", "https://music.example/music/settings"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("New this week", shadowOf(shown).getContentTitle());

        // The tap opens the push SDK's tracker, which opens the deep link in the app: the launcher
        // hands it on, and its start publishes the queued notification events.
        shown.contentIntent.send();
        openNextStarted();
        Activity opened = openNextStarted();
        assertEquals(LauncherActivity.class, opened.getClass());
        NetworkTestSupport.await(() -> shadowOf(opened).peekNextStartedActivity() != null);
        assertNotNull(shadowOf(opened).getNextStartedActivity().getBundleExtra("deeplink_response"));
        NetworkTestSupport.await(() -> notificationId("NOTIFICATION_RECEIVED") != null && notificationId("CLICK") != null);
        assertEquals("42", notificationId("NOTIFICATION_RECEIVED"));
        assertEquals("42", notificationId("CLICK"));
    }
}
