// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid 17-20), which no registry
// here serves. No network: the id and the push token are made locally, once per process. As in the
// SDK, the first request for them hands the new token to the app's messaging service.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
    private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");
    private boolean tokenHandedOn;

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        if (!tokenHandedOn) {
            tokenHandedOn = true;
            handOnNewToken();
        }
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }

    public String getToken() {
        return token;
    }

    /** Starts the service the manifest declares for com.google.firebase.MESSAGING_EVENT with the
     * new token (action com.google.firebase.messaging.NEW_TOKEN), as the SDK does. */
    private void handOnNewToken() {
        Application app = ActivityThread.currentApplication();
        ResolveInfo service = app == null ? null : app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        if (service != null) {
            app.startService(new Intent("com.google.firebase.messaging.NEW_TOKEN")
                    .setClassName(app, service.serviceInfo.name).putExtra("token", token));
        }
    }
}
