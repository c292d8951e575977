// Stand-in for the MoEngage SDK's com.moengage.core.executor.BaseTask (moe-android-sdk 9.x): the
// base of the SDK's queued tasks.
package com.moengage.core.executor;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseTask {
    protected Context context;
    protected TaskResult taskResult;

    protected BaseTask(Context context) {
        this.context = context;
        this.taskResult = new TaskResult();
    }

    public abstract TaskResult execute();

    public boolean isAsync() {
        return true;
    }

    public String getTaskTag() {
        return getTag();
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    public boolean requiresNetworkConnection() {
        return true;
    }

    protected TaskResult createTaskResult(JSONObject payload, boolean success) {
        taskResult.setPayload(payload);
        taskResult.setSuccess(success);
        return taskResult;
    }
}
