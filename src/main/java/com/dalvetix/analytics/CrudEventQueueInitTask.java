/*
 * Opens the CRUD tracker's event queue with the given Context on whichever thread runs it, logging
 * any Exception instead of letting it escape the executor task.
 */
package com.dalvetix.analytics;

import android.content.Context;

class CrudEventQueueInitTask implements Runnable {

    final CrudTracker tracker;
    final Context context;

    CrudEventQueueInitTask(CrudTracker tracker, Context context) {
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            tracker.crudEventQueue.open(context);
        } catch (Exception e) {
            AnalyticsLog.logException("CRUD_TRACKER", "Failed to initialise CRUDEvent queue", e);
        }
    }
}
