package app.core

import androidx.lifecycle.Observer
import app.network.model.ConnectivityInfo

class NetworkStatusObserver : Observer<ConnectivityInfo?> {

    /**
     * Only logs; a null info prints "null" for both fields.
     */
    override fun onChanged(connectivityInfo: ConnectivityInfo?) {
        g.a.b_2.a("NETWORK STATUS: Connectivity=  ${connectivityInfo?.isConnected} | Quality= ${connectivityInfo?.networkQuality}")
    }

}
