/*
 * Background job that logs a start message and has the shared analytics instance publish its
 * events.
 */
package com.dalvetix.analytics.sync;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.SimpleJobService;
import com.dalvetix.analytics.AnalyticsLog;
import com.dalvetix.analytics.WynkAnalytics;

public class SyncJobService extends SimpleJobService {

    @Override
    public int onRunJob(JobParameters jobParameters) {
        AnalyticsLog.logInfo("EVENT_JOB_SERVICE", "On Run sync job");

        WynkAnalytics.Companion.getInstance().publishEvents();

        // 0 is the job dispatcher's success result, so the job is not retried.
        return 0;
    }

}
