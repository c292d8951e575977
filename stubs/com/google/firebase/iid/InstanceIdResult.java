// Stand-in for Firebase Instance ID's InstanceIdResult (com.google.firebase:firebase-iid 17-20).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
