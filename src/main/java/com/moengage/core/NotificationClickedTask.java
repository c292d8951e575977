/*
 * Records a notification click by passing the notification id to AttributeStore and returning no
 * result. The task runs non-asynchronously and is tagged "NOTIFICATION_CLICKED".
 */
package com.moengage.core;

import android.content.Context;

import com.moengage.core.executor.BaseTask;
import com.moengage.core.executor.TaskResult;

/**
 * <h1>
 * Task class for a notification click event
 * </h1>
 */
class NotificationClickedTask extends BaseTask {
    /**
     * Set once by the constructor and passed unchanged to AttributeStore when the task runs.
     */
    private long notificationId;

    NotificationClickedTask(Context context, long notificationId) {
        super(context);
        this.notificationId = notificationId;
    }

    @Override
    public TaskResult execute() {
        Logger.info("NotificationClickedTask : executing task");
        AttributeStore.getInstance(context).onNotificationClicked(notificationId);
        Logger.info("NotificationClickedTask : completed task");
        return null;
    }

    @Override
    public boolean isAsync() {
        // Returns false, marking the task as not asynchronous.
        return false;
    }

    @Override
    public String getTaskTag() {
        return "NOTIFICATION_CLICKED";
    }
}
