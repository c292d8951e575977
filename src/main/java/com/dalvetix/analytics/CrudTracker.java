/*
 * Buffers CRUD events, groups them by type into batches and hands the batches to a publisher,
 * spreading the work over three single-thread executors. Callers of track, enqueue or flush only
 * submit a CrudSaveTask to the writer executor. That task appends to crudEventQueue and, once it
 * holds 20 events or a publish is forced, moves them into per-type batches on crudBatchQueue
 * before submitting CrudPublishTask to the publisher executor. A two-second one-shot timer and a
 * connectivity receiver both route back into the writer by queuing a forced save, so the event
 * queue is only changed on the writer thread. Publish start and end callbacks are reposted through
 * a Handler to the registered listeners.
 */
package com.dalvetix.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.dalvetix.analytics.proto.CrudEvent;
import com.dalvetix.analytics.proto.CrudEvents;
import com.dalvetix.analytics.publisher.PublishListener;
import com.dalvetix.analytics.publisher.Publisher;
import com.dalvetix.analytics.queue.Queue2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

class CrudTracker implements CRUDTracker, PublishListener {

    /**
     * Assigned at the end of the constructor; each construction overwrites it.
     */
    private static CrudTracker instance;
    /**
     * Package-private so CrudEventQueueInitTask can open it on the writer thread.
     */
    Queue2<CrudEvent> crudEventQueue;
    /**
     * Package-private so CrudBatchQueueInitTask can open it; the publisher and the trimmer also
     * read and remove from it on the publisher thread.
     */
    Queue2<CrudEvents> crudBatchQueue;
    private Publisher publisher;
    private Handler handler;
    private ScheduledFuture publishTimer;
    private Set<PublishListener> listeners;
    /**
     * Guards each assignment of publishTimer, which the writer, scheduler and receiver threads can
     * all change.
     */
    private Object timerLock = new Object();
    /**
     * One thread, so queue opening and every save task run strictly in submission order.
     */
    private ExecutorService writerExecutor =
            Executors.newSingleThreadExecutor(new CrudNamedThreadFactory("EVENT_WRITER"));
    /**
     * Runs publishing and batch trimming one at a time on the same thread, so a trim never
     * overlaps a publish.
     */
    private ExecutorService publisherExecutor =
            Executors.newSingleThreadExecutor(new CrudNamedThreadFactory("EVENT_PUBLISHER"));
    private ScheduledExecutorService schedulerExecutor =
            Executors.newScheduledThreadPool(1, new CrudNamedThreadFactory("EVENT_SCHEDULER"));

    /**
     * The writer executor runs tasks in submission order, so both queues are opened before any
     * save task submitted later can touch them. The timer is scheduled first, but it only queues a
     * forced save behind the opening tasks.
     */
    public CrudTracker(Context context) {
        schedulePublishTimer();
        crudEventQueue = QueueFactory.createCrudEventQueue();
        writerExecutor.submit(new CrudEventQueueInitTask(this, context));
        crudBatchQueue = QueueFactory.createCrudBatchQueue();
        writerExecutor.submit(new CrudBatchQueueInitTask(this, context));
        listeners = new HashSet<>();
        publisher = QueueFactory.createCrudPublisher(crudBatchQueue, this);
        // A Handler built with no Looper binds to the constructing thread's Looper, so listener
        // callbacks run on that thread and the constructor needs a thread that has one.
        handler = new Handler();

        // Register Connectivity receiver
        registerConnectivityReceiver(context);
        instance = this;
    }

    /**
     * Returns early when nothing is pending. cancel(false) does not interrupt a trigger that is
     * already running; it only stops one that has not started.
     */
    private void cancelPublishTimer() {
        if (!isTimerPending()) {
            return;
        }
        synchronized (timerLock) {
            if (publishTimer != null) {
                publishTimer.cancel(false);
                publishTimer = null;
            }
        }
    }

    /**
     * Each event gets a random UUID id and the wall-clock time at creation, not the time it is
     * stored.
     */
    private CrudEvent.Builder newCrudEventBuilder() {
        String eventId = UUID.randomUUID().toString();
        CrudEvent.Builder builder = new CrudEvent.Builder();
        builder.setId(eventId);
        builder.setTimestamp(System.currentTimeMillis());

        return builder;
    }

    private boolean isTimerPending() {
        // Read the field once; another thread may clear it meanwhile.
        ScheduledFuture timer = publishTimer;
        // A cancelled or completed future reports isDone, so only a scheduled trigger that has not
        // yet run counts as pending.
        return !(timer == null || timer.isDone());
    }

    private void submitQueueTrim() {
        // Submitted to the publisher executor rather than run inline, so the trim waits behind any
        // queued publish.
        publisherExecutor.submit(new CrudQueueTrimmer());
    }

    /**
     * Submits a publish only when batches exist. The network state is read here only for the log
     * line, so a publish is attempted whether or not a connection is up.
     */
    private void triggerPublish() {
        int qSize = crudBatchQueue.size();
        if (qSize > 0) {
            publisherExecutor.submit(new CrudPublishTask());
        } else {
            AnalyticsLog.logInfo("CRUD_TRACKER", "Could not trigger publishing. Queue size: "
                    + qSize + ", Network connected: "
                    + WynkAnalytics.Companion.getInstance().isNetworkAvailable());
        }
    }

    /**
     * Replaces any pending trigger with one that fires once after 2000 ms. The timer does not
     * repeat: the save task that trigger queues schedules it again while either queue still holds
     * items.
     */
    private void schedulePublishTimer() {
        cancelPublishTimer();
        synchronized (timerLock) {
            // CHECKSTYLE:OFF MagicNumber
            publishTimer = schedulerExecutor.schedule(
                    new CrudPublishTriggerTask(), 2000, TimeUnit.MILLISECONDS);
            // CHECKSTYLE:ON MagicNumber
            AnalyticsLog.logInfo("CRUD_TRACKER", "Scheduled publishing trigger");
        }
    }

    /**
     * Queues a forced save with no new events, so whatever is already buffered is batched and a
     * publish is attempted.
     */
    private void flushWriter() {
        writerExecutor.execute(new CrudSaveTask(true));
    }

    /**
     * The JSON meta is stored as its string form and left unset when null. The url is always set
     * to the empty string, and buildCrudEventBatch copies it from the first event into the batch.
     */
    public CrudEvent createCrudEvent(EventType eventType, JSONObject meta) {

        CrudEvent.Builder builder = newCrudEventBuilder();
        builder.setType(eventType.getType());

        if (meta != null) {
            builder.setMeta(meta.toString());
        }
        builder.url = "";

        return builder.build();
    }

    @Override
    public void flush() {
        writerExecutor.execute(new CrudSaveTask(true));
    }

    /**
     * Returns as soon as the write is queued, so true means accepted for saving, not stored.
     */
    @Override
    public boolean track(EventType eventType, JSONObject meta) {
        AnalyticsLog.logDebug("CRUD_TRACKER", "meta: " + meta);
        CrudEvent crudEvent = createCrudEvent(eventType, meta);
        return crudEvent != null && enqueue(crudEvent);
    }

    /**
     * Always passes true, so every enqueue causes a save and a publish attempt regardless of the
     * 20-event threshold.
     */
    public boolean enqueue(CrudEvent... events) {
        boolean isPriority = true;
        submitWrite(isPriority, events);
        return true;
    }

    private void submitWrite(boolean publishRightAway, CrudEvent... events) {
        writerExecutor.submit(new CrudSaveTask(publishRightAway, events));
    }

    @Override
    public void onPublishStart() {
        // Invoked by the publisher, which receives this tracker as its listener in the
        // constructor; the Handler moves the fan-out onto the Handler's thread.
        handler.post(new CrudListenerNotifier(true));
    }

    @Override
    public void onPublishEnd() {
        handler.post(new CrudListenerNotifier(false));
    }

    private void registerConnectivityReceiver(Context context) {
        BroadcastReceiver receiver = new CrudConnectivityReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Receivers registered without a scheduler Handler get onReceive on the main thread, which
        // is where CrudConnectivityReceiver runs.
        context.registerReceiver(receiver, filter);
    }

    /**
     * Frees space only when the batch queue reports full, by dropping a quarter of it. For
     * example, 100 queued batches lose 25, and 3 queued batches lose none because 3 / 4 is 0.
     */
    private class CrudQueueTrimmer implements Runnable {
        @Override
        public void run() {
            if (!crudBatchQueue.isFull()) {
                return;
            }

            int qSize = crudBatchQueue.size();
            // CHECKSTYLE:OFF MagicNumber
            // Drop a quarter of the queued batches to make room.
            int numDropped = qSize / 4;
            AnalyticsLog.logInfo("CRUD_TRACKER"
                    , "Message queue full. Size: "
                            + qSize
                            + " . Dropping "
                            + numDropped
                            + " messages");
            while (numDropped > 0) {
                boolean success = crudBatchQueue.remove();
                if (success) {
                    numDropped--;
                } else {
                    // Stops early if a removal fails, so a failing queue cannot make the loop
                    // spin.
                    break;
                }
            }
        }
    }

    /**
     * The one-argument form carries no events and only batches what is already queued.
     * forcePublish makes the save and publish happen even below the threshold.
     */
    private class CrudSaveTask implements Runnable {
        private CrudEvent[] events;
        private boolean forcePublish = false;

        private CrudSaveTask(boolean forcePublish) {
            this.forcePublish = forcePublish;
        }

        private CrudSaveTask(boolean forcePublish, CrudEvent... events) {
            this.events = events;
            this.forcePublish = forcePublish;
        }

        private void saveEvents() {
            // Takes a snapshot of every buffered event. The queue is only purged further down,
            // after the batches are stored.
            List<CrudEvent> crudEvents = crudEventQueue.getAll();
            if (crudEvents == null || crudEvents.size() == 0) {
                AnalyticsLog.logInfo("CRUD_TRACKER", "CRUDEvent queue is empty or null");
                return;
            }

            Map<String, List<CrudEvent>> groupedList = groupByType(crudEvents);

            // The loop iterates this copy while removing stored groups from groupedList, which
            // avoids changing a map during its own iteration. What is left in groupedList is
            // exactly the groups whose batch was not added.
            Map<String, List<CrudEvent>> remainingEvents = new HashMap<>(groupedList);

            for (Map.Entry<String, List<CrudEvent>> entry : remainingEvents.entrySet()) {
                CrudEvents crudEventBatch = buildCrudEventBatch(entry.getKey(), entry.getValue());
                if (crudEventBatch != null) {
                    // Example: 3 events of type A and 2 of type B. If A's batch is added and B's
                    // is refused, only B stays in groupedList, and after the purge only those 2
                    // events are put back.
                    if (crudBatchQueue.add(crudEventBatch)) {
                        groupedList.remove(entry.getKey());
                    }
                }
            }

            // Purges the event queue and re-queues only the groups whose batch was not stored, so
            // the next save rebuilds batches for those events alone. A failed purge left them all
            // queued, so nothing is re-queued then.
            if (crudEventQueue.purge()) {
                for (List<CrudEvent> unsaved : groupedList.values()) {
                    crudEventQueue.addAll(unsaved.toArray(new CrudEvent[0]));
                }
            }

            // Trimming is handed to the publisher thread, so the queue may still be full when this
            // task returns.
            if (crudBatchQueue.isFull()) {
                AnalyticsLog.logWarning("CRUD_TRACKER", "Message queue is full");
                submitQueueTrim();
            }
        }

        @Override
        public void run() {
            // CHECKSTYLE:OFF MagicNumber
            try {
                // New events are appended before the size check, so they count toward the
                // threshold.
                if (events != null) {
                    crudEventQueue.addAll(events);
                }

                int qSize = crudEventQueue.size();

                // Example: 5 queued events with no force skips the save, and the timer below
                // schedules a forced save 2 s later. A 20th event, or any forced run with at least
                // one event, builds the batches now.
                if (qSize > 0 && (qSize >= 20 || forcePublish)) {
                    saveEvents();
                }

                // Runs even when no save happened, so a forced run still publishes batches left
                // over from earlier.
                if (forcePublish) {
                    triggerPublish();
                }

                // Keeps a trigger pending while unsaved events remain, so they are batched within
                // about 2 s.
                if (crudEventQueue.size() > 0 && !isTimerPending()) {
                    schedulePublishTimer();
                }
                // Also covers an empty event queue with batches still unsent, so publishing is
                // retried later. If the check above already scheduled a timer, this one sees it
                // pending and does nothing.
                boolean queuesHaveElements = (crudEventQueue.size() > 0 || crudBatchQueue.size() > 0);
                if (queuesHaveElements && !isTimerPending()) {
                    schedulePublishTimer();
                }
            } catch (Exception e) {
                AnalyticsLog.logException("CRUD_TRACKER", "Failed to save CRUDEvent", e);
            }
            // CHECKSTYLE:ON MagicNumber
        }
    }

    /**
     * A flag of true sends onPublishStart to every listener and false sends onPublishEnd. It runs
     * on the Handler's thread, so listeners are called there.
     */
    private class CrudListenerNotifier implements Runnable {
        private boolean flag;

        CrudListenerNotifier(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            if (listeners != null) {
                for (PublishListener listener : listeners) {
                    if (flag) {
                        listener.onPublishStart();
                    } else {
                        listener.onPublishEnd();
                    }
                }
            }
        }
    }

    /**
     * Groups events in arrival order into one list per type string; HashMap also accepts a null
     * type as its own key. For example, types A, B, A give {A=[1st, 3rd], B=[2nd]}. The order of
     * the groups follows the HashMap, not the arrival order.
     */
    private Map<String, List<CrudEvent>> groupByType(List<CrudEvent> crudEvents) {
        Map<String, List<CrudEvent>> typeBasedList = new HashMap<>();
        for (CrudEvent event : crudEvents) {
            if (!typeBasedList.containsKey(event.type)) {
                List<CrudEvent> list = new ArrayList<>();
                list.add(event);
                typeBasedList.put(event.type, list);
            } else {
                typeBasedList.get(event.type).add(event);
            }
        }

        return typeBasedList;
    }

    /**
     * Returns null for an empty or null list so the caller skips that group. Each batch gets a
     * fresh UUID, the current time, a retry count of zero and the url of its first event.
     */
    private CrudEvents buildCrudEventBatch(String type, List<CrudEvent> crudEvents) {
        if (crudEvents == null || crudEvents.size() == 0) {
            AnalyticsLog.logInfo("CRUD_TRACKER", "CRUDEvent queue is empty or null");
            return null;
        }

        CrudEvents.Builder builder = new CrudEvents.Builder();
        builder.setCrudEvents(crudEvents);
        builder.setTimestamp(System.currentTimeMillis());
        builder.setId(UUID.randomUUID().toString());
        builder.setUrl(crudEvents.get(0).url);
        builder.setType(type);
        builder.setRetryCount(0);

        return builder.build();
    }

    private class CrudPublishTask implements Runnable {
        @Override
        public void run() {
            try {
                // Any exception is reduced to an error log without its details, and the batches
                // stay queued for a later trigger.
                publisher.publish();
            } catch (Exception e) {
                AnalyticsLog.logError("CRUD_TRACKER", "Failed to publish CRUDEvents");
            }
        }
    }

    /**
     * Runs on the scheduler thread and only hands a forced save to the writer, so queue work never
     * runs on the scheduler thread.
     */
    private class CrudPublishTriggerTask implements Runnable {
        @Override
        public void run() {
            try {
                flushWriter();
            } catch (Exception e) {
                AnalyticsLog.logException("CRUD_TRACKER", "Failed to trigger publisher", e);
            }
        }
    }

    private static final class CrudNamedThreadFactory implements ThreadFactory {

        /**
         * The counter belongs to each factory, so each executor numbers its threads from 1, as in
         * EVENT_WRITER#1.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;

        private CrudNamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // CHECKSTYLE:OFF MagicNumber
            Thread t = new Thread(r, namePrefix + "#" + threadNumber.getAndIncrement());
            // NORM_PRIORITY is 5, so this sets 10, which equals Thread.MAX_PRIORITY.
            t.setPriority(Thread.NORM_PRIORITY + 5);
            return t;
            // CHECKSTYLE:ON MagicNumber
        }
    }

    private class CrudConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = WynkAnalytics.Companion.getInstance().isNetworkAvailable();
            if (connected) {
                // Cancelling first clears publishTimer, so the pending check that follows is false
                // unless another thread scheduled a timer in between. A queued batch then leads to
                // an immediate forced save and publish instead of waiting for the timer.
                cancelPublishTimer();
                if (!isTimerPending() && crudBatchQueue.size() > 0) {
                    flushWriter();
                }
            }
        }
    }
}
