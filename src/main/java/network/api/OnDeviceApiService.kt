/*
 * Posts a list of on-device media items to the metamatch endpoint and reads back a map of string
 * keys to MetaMatchResponse values.
 */
package network.api

import app.data.resource.ApiResponse
import com.dalvetix.data.ondevice.model.MetaMatchResponse
import com.dalvetix.data.ondevice.model.OnDeviceMediaItem
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface OnDeviceApiService {

    @POST("music/v2/ondevice/metamatch")
    fun getMetaMatch(
        @Body body: List<OnDeviceMediaItem>,
        @Query("lang") lang: String?
    ): ApiResponse<HashMap<String, MetaMatchResponse>>

}
