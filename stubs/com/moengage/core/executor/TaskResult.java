// Stand-in for the MoEngage SDK's com.moengage.core.executor.TaskResult (moe-android-sdk 9.x).
package com.moengage.core.executor;

public class TaskResult {
    private boolean success;
    private Object payload;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setPayload(Object payload) {
        this.payload = payload;
    }
}
