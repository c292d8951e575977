/*
 * Opens the event tracker's event queue with the given Context on whichever thread runs it,
 * logging any Exception instead of letting it escape the executor task.
 */
package com.dalvetix.analytics;

import android.content.Context;

class EventQueueInitTask implements Runnable {

    final EventTracker tracker;
    final Context context;

    EventQueueInitTask(EventTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            tracker.eventQueue.open(context);
        } catch (Exception e) {
            AnalyticsLog.logException("TRACKER", "Failed to initialise event queue", e);
        }
    }
}
