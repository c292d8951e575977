// Stand-in for Firebase JobDispatcher's JobParameters (com.firebase:firebase-jobdispatcher 0.8.x).
package com.firebase.jobdispatcher;

public interface JobParameters {
}
