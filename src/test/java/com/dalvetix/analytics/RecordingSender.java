/*
 * Records every post that analytics code makes through CrudSender and answers each with a preset
 * status code. It also offers a polling helper for assertions on work that finishes on other
 * threads.
 */
package com.dalvetix.analytics;

import com.dalvetix.analytics.publisher.crud.CrudSender;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Test sender: records every post and answers the queued status codes, then 200. */
public class RecordingSender implements CrudSender {
    /**
     * Copy-on-write lists let background sends append while the test reads; send fills types and
     * payloads in the same call, so index i in one matches index i in the other.
     */
    public final List<EventType> types = new CopyOnWriteArrayList<>();
    public final List<String> payloads = new CopyOnWriteArrayList<>();
    public final Queue<Integer> codes = new ConcurrentLinkedQueue<>();

    @Override
    public int send(EventType type, String data) {
        types.add(type);
        payloads.add(data);
        // Each send takes the next queued code, so queueing one 500 fails only the first post and
        // later posts get 200.
        Integer code = codes.poll();
        return code == null ? 200 : code;
    }

    /**
     * Polls every 20 ms and throws an AssertionError once 10 seconds pass; a condition already
     * true returns at once.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
