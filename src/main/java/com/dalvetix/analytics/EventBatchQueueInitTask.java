/*
 * Opens the event tracker's batch queue with the given Context on whichever thread runs it,
 * logging any Exception instead of letting it escape the executor task.
 */
package com.dalvetix.analytics;

import android.content.Context;

class EventBatchQueueInitTask implements Runnable {

    final EventTracker tracker;
    final Context context;

    EventBatchQueueInitTask(EventTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            tracker.eventBatchQueue.open(context);
        } catch (Exception e) {
            AnalyticsLog.logException("TRACKER", "Failed to initialise event queue", e);
        }
    }
}
