/*
 * Fetches authorized stream URLs with a blocking POST through an AuthUrlService built for that
 * URL. The item fetch first builds a song URL at AUTO quality with the stream type. On success it
 * records request time, stores the returned URL against the item id and saves the cookie. The
 * plain fetch posts the URL unchanged and does none of that. Both throw NullPointerException on a
 * missing response or body, and IOException from execute.
 */
package app.network

import app.analytics.AnalyticsTracker
import app.audio.cache.buildSongUrl
import app.core.WynkCore
import app.core.account.RequestParamsBuilder
import app.network.api.AuthUrlService
import app.network.client.WynkNetworkClient
import com.dalvetix.core.util.SongQuality
import com.jalvolia.wynkplayer.network.model.AuthorizedUrlResponse
import java.io.IOException

class ApiUtils {
    companion object {
        @Throws(IOException::class)
        fun fetchAuthorizedUrl(itemId: String, url: String, streamType: String? = null): AuthorizedUrlResponse {
            // Taken before the URL is built, so the tracked time covers building and the network
            // call.
            val triggerTime = System.currentTimeMillis()
            val newUrl = buildSongUrl(url, SongQuality.AUTO, streamType)
            val authUrlService = WynkNetworkClient.instance.getServiceForFullUrl<AuthUrlService>(newUrl, AuthUrlService::class.java)
            // execute blocks the calling thread until the response arrives.
            val response = authUrlService.requestAuthorizedUrl(newUrl, RequestParamsBuilder.buildParams(WynkCore.get())).execute()
            if (response != null) {
                val get = response.body()
                // Retrofit gives a null body for unsuccessful HTTP codes, so those end in the
                // exception below.
                if (get != null) {
                    AnalyticsTracker.trackRequestTime(newUrl, System.currentTimeMillis() - triggerTime, false)
                    WynkCore.get().addOrUpdateAuthUrl(itemId, get.url)
                    get.saveCookieIfRequired()
                    return get
                }
            }
            throw NullPointerException("Error in fetching authUrl")
        }


        @Throws(IOException::class)
        fun fetchAuthorizedUrl(url: String): AuthorizedUrlResponse {
            val authUrlService = WynkNetworkClient.instance.getServiceForFullUrl<AuthUrlService>(url, AuthUrlService::class.java)
            // No timing, stored URL or cookie here; getRentInfo adds the cookie itself.
            val response = authUrlService.requestAuthorizedUrl(url, RequestParamsBuilder.buildParams(WynkCore.get())).execute()
            if (response != null) {
                val get = response.body()
                if (get != null) {
                    return get
                }
            }
            throw NullPointerException("Error in fetching authUrl")
        }

        /**
         * Rent info of a download: the authorized URL for its rent URL, as given, with its cookie
         * kept for the reads that follow.
         */
        @Throws(IOException::class)
        fun getRentInfo(rentUrl: String): AuthorizedUrlResponse =
            fetchAuthorizedUrl(rentUrl).also { it.saveCookieIfRequired() }
    }

}
