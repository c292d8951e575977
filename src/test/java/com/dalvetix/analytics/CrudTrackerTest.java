/*
 * Checks that the CRUD tracker posts each event through the sender under the type it was tracked
 * with. Two events of different types are tracked. The test polls until both posts arrive, then
 * pairs each payload with its type by position in the sender's lists.
 */
package com.dalvetix.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class CrudTrackerTest {

    @Test
    public void eachCrudEventIsPostedUnderItsOwnType() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RecordingSender sender = new RecordingSender();
        WynkAnalytics analytics = WynkAnalytics.Companion.getInstance();
        analytics.init(context, new AnalyticsConfig.Builder().build(), sender);

        analytics.getCrudTracker().track(EventType.SAVE_RENTALS,
                new JSONObject("{\"songs\":[{\"id\":\"s1\",\"type\":\"song\"}]}"));
        analytics.getCrudTracker().track(EventType.DELETE_RENTALS,
                new JSONObject("{\"songs\":[{\"id\":\"s2\"}]}"));
        // Posting happens off the test thread, so the test polls until two payloads are recorded
        // rather than asserting at once.
        RecordingSender.await(() -> sender.payloads.size() == 2);

        // The order of the two posts is not fixed, so each payload is found through the index of
        // its type; send appends to both lists in one call, so the indexes match.
        int save = sender.types.indexOf(EventType.SAVE_RENTALS);
        int delete = sender.types.indexOf(EventType.DELETE_RENTALS);
        assertTrue(save >= 0 && delete >= 0);
        assertEquals("s1", new JSONObject(sender.payloads.get(save))
                .getJSONArray("songs").getJSONObject(0).getString("id"));
        assertEquals("s2", new JSONObject(sender.payloads.get(delete))
                .getJSONArray("songs").getJSONObject(0).getString("id"));
    }
}
