/*
 * Builds the header map sent with API requests. buildHeaders reduces the URL to its path and query
 * and trims the body, then joins method, path and body into the string that populateHeaders signs
 * with the user token. The token header is added only when a token and msisdn exist, while the
 * network, user-agent and hashed device id headers are set on every call. getNetworkHeader forms
 * the network header from the monitor's network type and a bandwidth code.
 */
package app.data.remote.headers

import app.core.WynkCore
import app.data.resource.NetworkStateMonitor

import com.facebook.network.connectionclass.ConnectionQuality

import com.dalvetix.core.deviceUtils.DeviceInfo
import com.dalvetix.core.util.HmacSigner

import timber.log.Timber

import java.net.MalformedURLException
import java.net.URL
import java.security.SignatureException

object RequestHeaders{

    fun buildHeaders(
            requestMethod: String,
            requestUrl: String,
            body: String?,
            networkManager: NetworkStateMonitor): HashMap<String, String> {
        val bodyB = body?.toByteArray()
        var url: String? = ""
        try {
            val urlObj = URL(requestUrl)
            url = urlObj.path.trim({ it <= ' ' })
            val query = urlObj.query
            if (query != null) {
                url = url + "?" + query.trim({ it <= ' ' })
            }
        } catch (e: MalformedURLException) {
            Timber.d(e, "Url is not valid: $requestUrl")
        }

        // A null body signs as an empty string, so a request without a body signs just the method
        // plus the path.
        var bodyS: String? = ""
        if (bodyB != null) {
            bodyS = String(bodyB).trim({ it <= ' ' })
        }
        val headers = HashMap<String,String>()
        populateHeaders(requestMethod + url + bodyS,headers, WynkCore.get().getUserToken(), WynkCore.get().getMsisdn(), networkManager)
        return headers
    }

    private fun populateHeaders(data: String, headers: HashMap<String, String>, userToken: String, msisdn: String, networkManager: NetworkStateMonitor): HashMap<String, String> {
        var signature: String
        Timber.d("data: $data")
        // The token header needs both msisdn and user token to be non-empty. A signing failure is
        // only logged, so the request goes out without that header while the other headers are
        // still set.
        if (msisdn.isNotEmpty() && userToken.isNotEmpty()) {
            try {
                signature = HmacSigner.signHmacSha1(data, userToken)
                headers["x-bsy-utkn"] = "$msisdn:$signature"
                Timber.d(" TOKEN header added");
            } catch (sigEx: SignatureException) {
                Timber.d(sigEx, "Failed to generate signature")
            }
        }
        headers["x-bsy-net"] = getNetworkHeader(networkManager)
        headers["x-bsy-did"] = DeviceInfo.getUserAgent()
        headers["x-bsy-cid"] = DeviceInfo.getHashedDeviceId()
        return headers
    }

    fun getNetworkHeader(networkManager: NetworkStateMonitor): String {
        // Format is type/-1/code, so GOOD bandwidth gives a value ending in "/-1/2".
        return networkManager.networkType.toString() + "/-1/" + bandwidthToCode(networkManager.bandwidthQuality)
    }

    /**
     * POOR through EXCELLENT map to 0 through 3, and UNKNOWN maps to -1.
     */
    private fun bandwidthToCode(quality: ConnectionQuality): Int {
        return when (quality) {
            ConnectionQuality.POOR -> 0
            ConnectionQuality.MODERATE -> 1
            ConnectionQuality.GOOD -> 2
            ConnectionQuality.EXCELLENT -> 3
            ConnectionQuality.UNKNOWN -> -1
        }
    }
}
