/*
 * Logs each connectivity update's connected flag and network quality at debug level; a null update
 * logs both as null.
 */
package app.core

import androidx.lifecycle.Observer
import com.dalvetix.core.network.model.ConnectivityInfoModel

class NetworkStatusObserver : Observer<ConnectivityInfoModel?> {

    override fun onChanged(connectivityInfo: ConnectivityInfoModel?) {
        timber.log.Timber.d("NETWORK STATUS: Connectivity=  ${connectivityInfo?.isConnected} | Quality= ${connectivityInfo?.networkQuality}")
    }

}
