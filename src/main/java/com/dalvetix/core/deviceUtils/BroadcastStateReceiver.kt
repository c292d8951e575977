/*
 * On each broadcast it receives, ignores the intent, re-reads the monitor's isConnected() and
 * hands that result to the monitor's listener.
 */
package com.dalvetix.core.deviceUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BroadcastStateReceiver internal constructor(private val monitor: ConnectivityMonitor.Monitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) = monitor.listener(monitor.isConnected())
}
