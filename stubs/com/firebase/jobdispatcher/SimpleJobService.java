// Stand-in for Firebase JobDispatcher's SimpleJobService (com.firebase:firebase-jobdispatcher
// 0.8.x), which no registry here serves: a Service whose onStartJob runs onRunJob on a worker
// thread. No dispatcher schedules it here.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class SimpleJobService extends Service {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAIL_RETRY = 1;
    public static final int RESULT_FAIL_NORETRY = 2;

    public abstract int onRunJob(JobParameters job);

    /** Returns true: the job goes on in the background. */
    public boolean onStartJob(final JobParameters job) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                onRunJob(job);
            }
        }, "SimpleJobService").start();
        return true;
    }

    public boolean onStopJob(JobParameters job) {
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
