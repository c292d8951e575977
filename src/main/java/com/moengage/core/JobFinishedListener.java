package com.moengage.core;

import android.app.job.JobParameters;

/**
 * <h1>
 * Interface to be used for registering callbacks when a job is completed
 * </h1>
 */
public interface JobFinishedListener {
    /**
     * Receives the finished job's parameters and whether it needs scheduling again.
     */
    void onJobFinished(JobParameters params, boolean needsSchedule);
}
