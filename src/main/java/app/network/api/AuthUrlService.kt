package app.network.api

import com.google.gson.y
import com.jalvolia.wynkplayer.network.model.AuthorizedUrlResponse
import retrofit2.b.a_2
import retrofit2.b.l
import retrofit2.b.u
import retrofit2.b_2

/**
 * Built per call in ApiUtils, passing the target URL to getService.
 */
interface AuthUrlService {
    @l
    fun requestAuthorizedUrl(@u url: String, @a_2 params: y): b_2<AuthorizedUrlResponse>
}
