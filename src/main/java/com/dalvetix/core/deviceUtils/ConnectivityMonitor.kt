/*
 * Turns platform connectivity events into calls of one Boolean listener, kept in an inner Monitor
 * object that also offers an isConnected check. startMonitoring clears any earlier registration,
 * stores the listener, and registers a callback or a broadcast receiver built around that same
 * Monitor. stopMonitoring unregisters whichever one is set and resets the listener.
 */
package com.dalvetix.core.deviceUtils

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import app.core.ParamLazy

/**
 * Reports connectivity changes to one listener: a default-network callback on API 24+, the
 * connectivity broadcast before that. One instance per process.
 */
class ConnectivityMonitor private constructor(context: Context) {

    interface Owner {
        val listener: (Boolean) -> Unit
    }

    interface Monitor : Owner {
        fun isConnected(): Boolean
    }

    /**
     * Both registerReceiver and unregisterReceiver run on this one context, which unregistering
     * requires.
     */
    private val appContext = context.applicationContext
    private val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val monitor = object : Monitor {
        override var listener: (Boolean) -> Unit = DiscardBoolean
        // Reads the active network when called; no active network gives false.
        override fun isConnected(): Boolean = connectivityManager.activeNetworkInfo?.isConnected == true
    }

    private var networkCallback: NetworkStateCallback? = null
    private var receiver: BroadcastStateReceiver? = null

    fun startMonitoring(listener: (Boolean) -> Unit) {
        // A second start replaces the earlier registration instead of adding another.
        stopMonitoring()
        monitor.listener = listener
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            networkCallback = NetworkStateCallback(monitor).also { connectivityManager.registerDefaultNetworkCallback(it) }
        } else {
            receiver = BroadcastStateReceiver(monitor).also {
                appContext.registerReceiver(it, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
            }
        }
    }

    fun stopMonitoring() {
        networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
        receiver?.let { appContext.unregisterReceiver(it) }
        networkCallback = null
        receiver = null
        monitor.listener = DiscardBooleanFlag
    }

    companion object : ParamLazy<ConnectivityMonitor, Context>(::ConnectivityMonitor)
}
