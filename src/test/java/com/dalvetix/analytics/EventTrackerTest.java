/*
 * Checks how analytics events are batched. Events raised through the flag provider's getBoolean
 * collect in the tracker's eventQueue, and the fiftieth moves all fifty into eventBatchQueue as
 * one waiting batch. After a SCREEN_OPENED event, that batch and a one-event batch are both
 * posted. The test reads the tracker's queues directly and waits with RecordingSender.await, since
 * the work runs on other threads. It then checks event order, count, meta and the user, device and
 * language values set in the config.
 */
package com.dalvetix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetwork;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class EventTrackerTest {

    @Test
    public void eventsWaitInTheQueueAndGoOutInBatchesOfFiftyOrWhenForced() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingSender sender = new RecordingSender();
        WynkAnalytics analytics = WynkAnalytics.Companion.getInstance();
        analytics.init(context, new AnalyticsConfig.Builder().setUserId("u1").setDeviceInfo("d1")
                .setAppLanguage("en").setNetworkInfo("wifi").build(), sender);
        // Every network callback registered with the shadow ConnectivityManager is told a network
        // is available, so code that reacts to connectivity sees the device online under
        // Robolectric.
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : Shadows.shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        // The cast gives access to eventQueue and eventBatchQueue, which this same-package test
        // reads directly.
        EventTracker tracker = (EventTracker) analytics.getAnalyticsTracker();

        // Forty-nine events stay one short of a batch, so none is closed yet and eventBatchQueue
        // stays empty.
        for (int i = 0; i < 49; i++) {
            analytics.getFlagProvider().getBoolean("CLICK", false, "{\"n\":" + i + "}");
        }
        RecordingSender.await(() -> tracker.eventQueue.size() == 49);
        assertEquals(0, tracker.eventBatchQueue.size());

        // The fiftieth event closes a batch, which waits for a forced publish or the timer.
        analytics.getFlagProvider().getBoolean("CLICK", false, "{\"n\":49}");
        RecordingSender.await(() -> tracker.eventBatchQueue.size() == 1 && tracker.eventQueue.size() == 0);
        assertTrue(sender.payloads.isEmpty());

        analytics.getFlagProvider().getBoolean("SCREEN_OPENED", true, "{\"screen_id\":\"home\"}");
        // Two posts follow: the fifty-event batch first, then a batch holding only the screen
        // event.
        RecordingSender.await(() -> sender.payloads.size() == 2);
        RecordingSender.await(() -> tracker.eventBatchQueue.size() == 0);

        assertEquals(EventType.ANALYTICS, sender.types.get(0));
        JSONArray first = new JSONObject(sender.payloads.get(0)).getJSONArray("events");
        assertEquals(50, first.length());
        // The event at index 7 was built with n = 7, showing the batch keeps events in the order
        // they were added.
        JSONObject event = first.getJSONObject(7);
        assertEquals("CLICK", event.getString("event_type"));
        assertEquals(7, event.getJSONObject("meta").getInt("n"));
        assertEquals("u1", event.getString("uid"));
        assertEquals("d1", event.getString("did"));
        assertEquals("en", event.getString("lang"));
        JSONArray second = new JSONObject(sender.payloads.get(1)).getJSONArray("events");
        assertEquals(1, second.length());
        assertEquals("home", second.getJSONObject(0).getJSONObject("meta").getString("screen_id"));
    }
}
