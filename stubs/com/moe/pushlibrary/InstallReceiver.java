// Stand-in for the MoEngage SDK's com.moe.pushlibrary.InstallReceiver (moe-android-sdk 9.x): takes
// the install referrer broadcast; nothing is sent.
package com.moe.pushlibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class InstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
