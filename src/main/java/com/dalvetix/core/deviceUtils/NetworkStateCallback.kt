/*
 * Forwards ConnectivityManager network events to the owner's listener, passing true when a network
 * becomes available and false when one is lost.
 */
package com.dalvetix.core.deviceUtils

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback internal constructor(private val owner: ConnectivityMonitor.Owner): ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        owner.listener(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        owner.listener(false)
    }

}
