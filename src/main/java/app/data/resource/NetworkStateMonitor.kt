/*
 * Tracks whether the device is connected, what kind of network it is on and its estimated
 * bandwidth quality. connectionLiveData publishes both the connected flag and the quality as
 * ConnectivityInfoModel. Network callbacks update connected and networkType, and bandwidth changes
 * re-post with the current connected value. Updates use postValue, so they can arrive on any
 * thread. Construction registers the callbacks and samples bandwidth for ten seconds.
 */
package app.data.resource

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import androidx.lifecycle.MutableLiveData
import com.dalvetix.core.network.model.ConnectivityInfoModel
import com.facebook.network.connectionclass.ConnectionClassManager
import com.facebook.network.connectionclass.ConnectionQuality
import com.facebook.network.connectionclass.DeviceBandwidthSampler
import com.dalvetix.core.util.AppSchedulers

class NetworkStateMonitor(
    private val connectivityManager: ConnectivityManager
) : ConnectionClassManager.ConnectionClassStateChangeListener {

    private val scheduler = AppSchedulers.getInstance().mainThread()
    private var networkInfo: NetworkInfo? = null
    /**
     * Stays -1 until the first capabilities change, then holds 0, 1 or 2 as set by
     * updateNetworkType.
     */
    var networkType = -1
        private set
    private val callback = object : ConnectivityManager.NetworkCallback() {
        // Only read when a network is lost, to see whether another one remains.
        private val availableNetworks = HashSet<Network>()

        override fun onAvailable(network: Network) {
            availableNetworks.add(network)
            connected = true
            connectionLiveData.postValue(ConnectivityInfoModel(true, bandwidthQuality))
        }

        override fun onLost(network: Network) {
            availableNetworks.remove(network)
            // From N on, the default-network callback follows one network, so a loss means
            // disconnected. Below N, with two networks and one lost, connected stays true.
            connected = Build.VERSION.SDK_INT < Build.VERSION_CODES.N && availableNetworks.isNotEmpty()
            connectionLiveData.postValue(ConnectivityInfoModel(connected, bandwidthQuality))
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Stored only, and not posted, so networkType changes quietly without reaching
            // connectionLiveData.
            capabilities = networkCapabilities
            updateNetworkType(networkCapabilities)
        }
    }
    val unknownType = -2
    var bandwidthQuality: ConnectionQuality = ConnectionQuality.UNKNOWN
    val connectionLiveData = MutableLiveData<ConnectivityInfoModel>()
    private var capabilities: NetworkCapabilities? = null
    var connected: Boolean = false

    override fun onBandwidthStateChange(quality: ConnectionQuality?) {
        // A null quality is ignored and posts nothing.
        quality?.let {
            bandwidthQuality = it
            connectionLiveData.postValue(ConnectivityInfoModel(connected, bandwidthQuality))
        }
    }

    // 0: no internet, 1: metered connection, 2: unmetered connection
    private fun updateNetworkType(capabilities: NetworkCapabilities?) {
        capabilities?.let {
            // For example, a network with internet but without NOT_METERED gives 1.
            networkType = if (!it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                0
            } else if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)) {
                2
            } else {
                1
            }
        }

    }

    /**
     * This block comes after every property, so connectionLiveData, connected and bandwidthQuality
     * exist before any callback can fire.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            // A default NetworkRequest.Builder request, so the callback hears about each matching
            // network and not only the default one.
            val builder = NetworkRequest.Builder()
            connectivityManager.registerNetworkCallback(builder.build(), callback)
        }
        ConnectionClassManager.getInstance().register(this)
        networkInfo = connectivityManager.activeNetworkInfo
        DeviceBandwidthSampler.getInstance().startSampling()
        // After ten seconds, sampling stops and the quality is read again, but this assignment
        // does not post to connectionLiveData.
        scheduler.postDelayed(10000L) {
            DeviceBandwidthSampler.getInstance().stopSampling()
            bandwidthQuality = ConnectionClassManager.getInstance().currentBandwidthQuality
        }
        // Read at once, before sampling has gathered data.
        bandwidthQuality = ConnectionClassManager.getInstance().currentBandwidthQuality

    }
}
