/*
 * Drives CrudPublisher directly over a FileEventQueue kept in a fresh temp folder, with
 * RecordingSender answering the posts. Each test seeds the queue with one CrudEvents batch, queues
 * a status code and calls publish synchronously. It then checks what was posted and what remains.
 * A 500 keeps the batch, raises its retry count and holds it back until 10 s after its timestamp.
 * A 400 replaces the batch with one single-event batch per event.
 */
package com.dalvetix.analytics.publisher.crud;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.dalvetix.analytics.AnalyticsConfig;
import com.dalvetix.analytics.EventType;
import com.dalvetix.analytics.RecordingSender;
import com.dalvetix.analytics.WynkAnalytics;
import com.dalvetix.analytics.proto.CrudEvent;
import com.dalvetix.analytics.proto.CrudEvents;
import com.dalvetix.analytics.publisher.PublishListener;
import com.dalvetix.analytics.queue.file.FileEventQueue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class CrudPublisherTest {
    private final RecordingSender sender = new RecordingSender();
    private FileEventQueue queue;
    private CrudPublisher publisher;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The analytics singleton is set up with this sender first; the assertions below count on
        // the publisher's posts reaching it.
        WynkAnalytics.Companion.getInstance().init(app, new AnalyticsConfig.Builder().build(), sender);
        File dir = Files.createTempDirectory("crud").toFile();
        queue = new FileEventQueue();
        // getFilesDir is overridden so the queue's file lives in the temp folder and each test
        // starts with an empty queue.
        queue.open(new ContextWrapper(app) {
            @Override
            public File getFilesDir() {
                return dir;
            }
        });
        publisher = new CrudPublisher(queue, new PublishListener() {
            @Override public void onPublishStart() { }
            @Override public void onPublishEnd() { }
        });
    }

    /**
     * One SAVE_RENTALS event whose meta holds a single song with the given id.
     */
    private static CrudEvent event(String id) {
        return new CrudEvent.Builder().setId(id).setType(EventType.SAVE_RENTALS.getType()).setUrl("")
                .setMeta("{\"songs\":[{\"id\":\"" + id + "\"}]}").setTimestamp(1L).build();
    }

    /**
     * Wraps the events in one batch; timestamp and retryCount are the fields the retry test
     * changes.
     */
    private static CrudEvents batch(long timestamp, int retryCount, CrudEvent... events) {
        return new CrudEvents.Builder().setId("b").setUrl("").setType(EventType.SAVE_RENTALS.getType())
                .setCrudEvents(Arrays.asList(events)).setTimestamp(timestamp).setRetryCount(retryCount).build();
    }

    @Test
    public void aServerErrorIsRetriedOnlyAfterItsInterval() {
        queue.add(batch(System.currentTimeMillis(), 0, event("s1")));
        sender.codes.add(500);

        publisher.publish();
        assertEquals(1, sender.payloads.size());
        assertEquals(1, queue.size());
        // The failed batch stays at the head, and its retryCount goes from 0 to 1.
        assertEquals(1, (int) queue.peek().retryCount);

        // Still inside the 10 s interval: the pass ends without posting.
        publisher.publish();
        assertEquals(1, sender.payloads.size());
        assertEquals(1, queue.size());

        // The head is rebuilt with a timestamp 11 s in the past and put back in its place, so it
        // is just past the 10 s interval.
        CrudEvents waited = queue.peek().newBuilder().setTimestamp(System.currentTimeMillis() - 11000).build();
        queue.remove();
        queue.add(waited);
        publisher.publish();
        assertEquals(2, sender.payloads.size());
        assertEquals(EventType.SAVE_RENTALS, sender.types.get(1));
        // The retry got the default 200, so the batch leaves the queue.
        assertEquals(0, queue.size());
    }

    @Test
    public void aClientErrorSplitsTheBatchIntoSingleEvents() throws Exception {
        queue.add(batch(System.currentTimeMillis(), 0, event("s1"), event("s2")));
        sender.codes.add(400);

        // After the 400, the two-event batch is gone and two single-event batches take its place;
        // only one post has been made so far.
        publisher.publish();
        assertEquals(2, queue.size());

        publisher.publish();
        assertEquals(3, sender.payloads.size());
        // The first post merged both songs into one songs array; each later post carries one song
        // and keeps the SAVE_RENTALS type.
        assertEquals("{\"songs\":[{\"id\":\"s1\"},{\"id\":\"s2\"}]}", sender.payloads.get(0));
        assertEquals("s1", new JSONObject(sender.payloads.get(1)).getJSONArray("songs").getJSONObject(0).getString("id"));
        assertEquals("s2", new JSONObject(sender.payloads.get(2)).getJSONArray("songs").getJSONObject(0).getString("id"));
        assertEquals(EventType.SAVE_RENTALS, sender.types.get(2));
        assertEquals(0, queue.size());
    }
}
