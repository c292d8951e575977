/*
 * Process-wide analytics tracker that buffers events stamped with user, device, language and
 * network details and publishes them in batches. Calls to getBoolean or enqueue submit an
 * EventSaveTask to a single writer thread. That task appends to eventQueue and, once 50 events are
 * buffered or a publish is requested, moves all of them into one EventBatch on eventBatchQueue. It
 * then submits EventPublishTask to the publisher thread, but only while the network is available.
 * A 15-minute one-shot timer and a connectivity receiver queue forced saves on the writer, and
 * publish callbacks are reposted through a Handler to listeners.
 */
package com.dalvetix.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.dalvetix.analytics.proto.Event2;
import com.dalvetix.analytics.proto.EventBatch;
import com.dalvetix.analytics.publisher.PublishListener;
import com.dalvetix.analytics.publisher.Publisher2;
import com.dalvetix.analytics.queue.Queue2;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

class EventTracker implements Tracker, FlagProvider, PublishListener {

    /**
     * volatile makes the double-checked read in getInstance see a fully constructed tracker.
     */
    private static volatile EventTracker instance;
    Queue2<Event2> eventQueue;
    Queue2<EventBatch> eventBatchQueue;
    private Publisher2 publisher;
    private Handler handler;
    private ScheduledFuture publishTimer;
    private Set<PublishListener> listeners;
    /**
     * Guards each assignment of publishTimer, which the writer, scheduler and receiver threads can
     * all change.
     */
    private Object timerLock = new Object();
    private ExecutorService writerExecutor =
            Executors.newSingleThreadExecutor(new EventNamedThreadFactory("EVENT_WRITER"));
    private ExecutorService publisherExecutor =
            Executors.newSingleThreadExecutor(new EventNamedThreadFactory("EVENT_PUBLISHER"));
    private ScheduledExecutorService schedulerExecutor =
            Executors.newScheduledThreadPool(1, new EventNamedThreadFactory("EVENT_SCHEDULER"));

    /**
     * Private so getInstance is the only way to create the tracker. Because the writer runs tasks
     * in order, both queues are opened before any save task can use them.
     */
    private EventTracker(Context context) {
        schedulePublishTimer();
        eventQueue = QueueFactory.createEventQueue();
        writerExecutor.submit(new EventQueueInitTask(this, context));
        eventBatchQueue = QueueFactory.createEventBatchQueue();
        writerExecutor.submit(new EventBatchQueueInitTask(this, context));
        listeners = new HashSet<>();
        // Initialiser Publisher
        publisher = QueueFactory.createEventPublisher(eventBatchQueue, this);
        // Handler for notifying listeners.
        handler = new Handler();
        // Register Connectivity receiver
        registerConnectivityReceiver(context);
        instance = this;
    }

    /**
     * Only the first caller's Context is used; later Context arguments are ignored once the
     * instance exists.
     */
    public static EventTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker(context);
                }
            }
        }
        return instance;
    }

    private void submitWrite(boolean publishRightAway, Event2... events) {
        writerExecutor.submit(new EventSaveTask(publishRightAway, events));
    }

    /**
     * Returns early when nothing is pending. cancel(false) leaves a trigger that has already
     * started to finish.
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

    private Event2.Builder newEventBuilder() {
        // Reads the current config for every event, so later config changes affect only events
        // built afterwards.
        AnalyticsConfig ac = WynkAnalytics.Companion.getInstance().getAnalyticsConfig();
        String eventId = UUID.randomUUID().toString();
        Event2.Builder builder = new Event2.Builder();
        builder.setId(eventId);
        builder.setUserId(ac.getUserId());
        builder.setDeviceInfo(ac.getDeviceInfo());
        builder.setTimestamp(System.currentTimeMillis());
        builder.setAppLanguage(ac.getAppLanguage());
        builder.setNetworkInfo(ac.getNetworkInfo());
        return builder;
    }

    /**
     * Puts every buffered event into a single batch with a fresh UUID and the current time.
     * Returns null when nothing is buffered.
     */
    private EventBatch buildEventBatch() {
        List<Event2> events = eventQueue.getAll();
        if (events == null || events.size() == 0) {
            AnalyticsLog.logInfo("TRACKER", "Event queue is empty or null");
            return null;
        }
        EventBatch.Builder builder = new EventBatch.Builder();
        builder.setEvents(events);
        builder.setTimestamp(System.currentTimeMillis());
        builder.setId(UUID.randomUUID().toString());

        return builder.build();
    }

    private boolean isTimerPending() {
        // Read the field once; another thread may clear it meanwhile.
        ScheduledFuture timer = publishTimer;
        // A cancelled or completed future reports isDone, so only a scheduled trigger that has not
        // yet run counts as pending.
        return !(timer == null || timer.isDone());
    }

    private void dropOldestMessages() {
        publisherExecutor.submit(new EventQueueTrimmer());
    }

    /**
     * Both a non-empty batch queue and an available network are needed; otherwise the attempt is
     * only logged and batches wait for the next trigger.
     */
    private void triggerPublish() {
        int qSize = eventBatchQueue.size();
        boolean connected = WynkAnalytics.Companion.getInstance().isNetworkAvailable();
        if (qSize > 0 && connected) {
            publisherExecutor.submit(new EventPublishTask());
        } else {
            AnalyticsLog.logInfo("TRACKER", "Could not trigger publishing. Queue size: " + qSize
                    + ", Network connected: " + connected);
        }
    }

    /**
     * Replaces any pending trigger with one that fires once after 15 minutes; save tasks schedule
     * it again while either queue has items.
     */
    private void schedulePublishTimer() {
        // CHECKSTYLE:OFF MagicNumber
        cancelPublishTimer();
        synchronized (timerLock) {
            publishTimer = schedulerExecutor
                    .schedule(new EventPublishTriggerTask(), 15, TimeUnit.MINUTES);
            AnalyticsLog.logInfo("TRACKER", "Scheduled publishing trigger");
        }
    }

    private void flushWriter() {
        writerExecutor.execute(new EventSaveTask(true));
    }

    public void flush() {
        writerExecutor.execute(new EventSaveTask(true));
    }

    @Override
    public void onPublishStart() {
        handler.post(new EventListenerNotifier(true));
    }

    @Override
    public void onPublishEnd() {
        handler.post(new EventListenerNotifier(false));
    }

    private void registerConnectivityReceiver(Context context) {
        BroadcastReceiver receiver = new EventConnectivityReceiver();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Returns false only when expType is null; otherwise true once the event is queued. isPoll
     * becomes publishRightAway, so a poll event is batched and a publish attempted immediately,
     * while other events wait for 50 events or the timer.
     */
    @Override
    public boolean getBoolean(String expType, boolean isPoll, String payload) {
        Event2 event = createEvent(expType, payload);
        if (event == null) {
            return false;
        }

        return enqueue(isPoll, event);
    }

    public boolean enqueue(boolean isPoll, Event2... events) {
        submitWrite(isPoll, events);
        return true;
    }

    /**
     * A null type yields no event, and a null property leaves meta unset.
     */
    public Event2 createEvent(String eventType, String property) {
        if (eventType == null) {
            return null;
        }

        Event2.Builder builder = newEventBuilder();
        builder.setType(eventType);

        if (property != null) {
            builder.setMeta(property);
        }

        return builder.build();
    }

    private class EventSaveTask implements Runnable {
        private Event2[] events;
        private boolean publishRightAway = false;

        private EventSaveTask(boolean publishRightAway) {
            this.publishRightAway = publishRightAway;
        }

        private EventSaveTask(boolean publishRightAway, Event2... events) {
            this.events = events;
            this.publishRightAway = publishRightAway;
        }

        /**
         * The buffered events are purged only after their batch is accepted, so a refused batch
         * leaves them queued and they are rebatched on the next save.
         */
        private void saveEvents() {
            EventBatch qe = buildEventBatch();
            if (qe != null) {
                if (eventBatchQueue.add(qe)) {
                    eventQueue.purge();
                }

                if (eventBatchQueue.isFull()) {
                    AnalyticsLog.logWarning("TRACKER", "Message queue is full");
                    dropOldestMessages();
                }
            }
        }

        @Override
        public void run() {
            // CHECKSTYLE:OFF MagicNumber
            try {
                if (events != null) {
                    eventQueue.addAll(events);
                }

                // Counts after appending, so the new events contribute to the 50-event threshold.
                int qSize = eventQueue.size();

                // Example: 10 buffered events without publishRightAway are kept, and the 15-minute
                // timer forces the save; the 50th event, or any immediate-publish run, batches
                // them now.
                if (qSize > 0 && (qSize >= 50 || publishRightAway)) {
                    saveEvents();
                }

                // Runs even when nothing was saved, so earlier unsent batches are retried.
                if (publishRightAway) {
                    triggerPublish();
                }

                if (eventQueue.size() > 0 && !isTimerPending()) {
                    schedulePublishTimer();
                }
                // Also schedules when only batches remain, for example after triggerPublish
                // skipped a publish while offline.
                boolean queuesHaveElements = (eventQueue.size() > 0 || eventBatchQueue.size() > 0);
                if (queuesHaveElements && !isTimerPending()) {
                    schedulePublishTimer();
                }
            } catch (Exception e) {
                AnalyticsLog.logException("TRACKER", "Failed to save event", e);
            }
            // CHECKSTYLE:ON MagicNumber
        }
    }

    /**
     * Runs on the publisher thread and removes a quarter of the batches only when the queue is
     * full. For example, 40 batches lose 10; fewer than 4 lose none. Removal stops at the first
     * failure.
     */
    private class EventQueueTrimmer implements Runnable {
        @Override
        public void run() {
            if (!eventBatchQueue.isFull()) {
                return;
            }

            int qSize = eventBatchQueue.size();
            // CHECKSTYLE:OFF MagicNumber
            // Drop a quarter of the queued batches to make room.
            int numDropped = qSize / 4;
            AnalyticsLog.logInfo("TRACKER", "Message queue full. Size: "
                    + qSize + " . Dropping " + numDropped + " messages");
            while (numDropped > 0) {
                boolean success = eventBatchQueue.remove();
                if (success) {
                    numDropped--;
                } else {
                    break;
                }
            }
        }
    }

    private class EventPublishTask implements Runnable {
        @Override
        public void run() {
            try {
                // Any exception is reduced to an error log without its details, and the batches
                // stay queued.
                publisher.publish();
            } catch (Exception e) {
                AnalyticsLog.logError("TRACKER", "Failed to publish events");
            }
        }
    }

    /**
     * Runs on the scheduler thread and only hands a forced save to the writer, so queue work stays
     * on the writer thread.
     */
    private class EventPublishTriggerTask implements Runnable {
        @Override
        public void run() {
            try {
                flushWriter();
            } catch (Exception e) {
                AnalyticsLog.logException("TRACKER", "Failed to trigger publisher", e);
            }
        }
    }

    /**
     * A flag of true sends onPublishStart to every listener and false sends onPublishEnd, on the
     * Handler's thread.
     */
    private class EventListenerNotifier implements Runnable {
        private boolean flag;

        private EventListenerNotifier(boolean flag) {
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

    private class EventConnectivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connected = WynkAnalytics.Companion.getInstance().isNetworkAvailable();
            if (connected) {
                // Clearing the timer makes the pending check true in the normal case. When batches
                // exist, a forced save is queued and then a fresh 15-minute trigger is set as a
                // fallback.
                cancelPublishTimer();
                if (!isTimerPending() && eventBatchQueue.size() > 0) {
                    flushWriter();
                    schedulePublishTimer();
                }
            }
        }
    }

    private static final class EventNamedThreadFactory implements ThreadFactory {

        /**
         * Each factory counts from 1, so thread names look like EVENT_PUBLISHER#1.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private String namePrefix;

        private EventNamedThreadFactory(String namePrefix) {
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
}
