package app.network.api

import com.google.gson.JsonObject
import com.jalvolia.wynkplayer.network.model.AuthorizedUrlResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import retrofit2.Call

/**
 * Built per call in ApiUtils, passing the target URL to getServiceForFullUrl.
 */
interface AuthUrlService {
    @POST
    fun requestAuthorizedUrl(@Url url: String, @Body params: JsonObject): Call<AuthorizedUrlResponse>
}
