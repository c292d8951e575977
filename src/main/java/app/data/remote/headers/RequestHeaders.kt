package app.data.remote.headers

import app.AppCore
import app.data.resource.NetworkStateMonitor

import b.b.a.a.d_2

import com.dalvetix.core.deviceUtils.DeviceUtils
import com.dalvetix.core.util.HmacSigner

import g.a.b_2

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
        // If the URL fails to parse, this stays empty and signing goes on with only the method and
        // the body.
        var url: String? = ""
        try {
            val urlObj = URL(requestUrl)
            url = urlObj.path.trim({ it <= ' ' })
            val query = urlObj.query
            if (query != null) {
                url = url + "?" + query.trim({ it <= ' ' })
            }
        } catch (e: MalformedURLException) {
            b_2.a(e, "Url is not valid: $requestUrl")
        }

        // A null body adds nothing to the signed string.
        var bodyS: String? = ""
        if (bodyB != null) {
            bodyS = String(bodyB).trim({ it <= ' ' })
        }
        val headers = HashMap<String,String>()
        populateHeaders(requestMethod + url + bodyS,headers, AppCore.instance.userToken, AppCore.instance.msisdn, networkManager)
        return headers
    }

    /**
     * The token header goes in only when both msisdn and the user token are non-empty. A signing
     * failure leaves it out, but the other headers are still set. The same map is filled and
     * returned.
     */
    private fun populateHeaders(data: String, headers: HashMap<String, String>, userToken: String, msisdn: String, networkManager: NetworkStateMonitor): HashMap<String, String> {
        var signature: String
        b_2.c("data: $data")
        if (msisdn.isNotEmpty() && userToken.isNotEmpty()) {
            try {
                signature = HmacSigner.signHmacSha1(data, userToken)
                // Format is "msisdn:signature", keyed with the user token.
                headers["x-bsy-utkn"] = "$msisdn:$signature"
                b_2.c(" TOKEN header added");
            } catch (sigEx: SignatureException) {
                b_2.a(sigEx, "Failed to generate signature")
            }
        }
        headers["x-bsy-net"] = getNetworkHeader(networkManager)
        headers["x-bsy-did"] = DeviceUtils.getDeviceIdHeader()
        headers["x-bsy-cid"] = DeviceUtils.getDeviceIdHash()
        return headers
    }

    /**
     * Format is "<networkType>/-1/<quality code>". For example, GOOD quality gives "<type>/-1/2".
     * The middle field is always -1.
     */
    fun getNetworkHeader(networkManager: NetworkStateMonitor): String {
        return networkManager.getNetworkType() + "/-1/" + bandwidthToCode(networkManager.getBandwidthQuality())
    }

    /**
     * Maps POOR..EXCELLENT to 0..3 and UNKNOWN to -1. The when has no else, so a new quality
     * constant must get its own branch here.
     */
    private fun bandwidthToCode(quality: d_2): Int {
        return when (quality) {
            d_2.POOR -> 0
            d_2.MODERATE -> 1
            d_2.GOOD -> 2
            d_2.EXCELLENT -> 3
            d_2.UNKNOWN -> -1
        }
    }
}
