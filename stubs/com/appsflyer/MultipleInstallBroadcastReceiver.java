// Stand-in for the AppsFlyer SDK's MultipleInstallBroadcastReceiver (af-android-sdk 4.x): takes the
// install referrer broadcast; nothing is sent.
package com.appsflyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MultipleInstallBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
