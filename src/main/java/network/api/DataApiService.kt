/*
 * Retrofit endpoints for user state and recent songs, each returning ApiResponse directly.
 */
package network.api

import app.data.resource.ApiResponse
import com.dalvetix.data.content.model.RplItemListWrapperModel
import com.dalvetix.data.content.model.UserState
import retrofit2.http.GET
import retrofit2.http.Header

interface DataApiService {

     @GET("usercontent/v4/userstate")
     fun getUserState(): ApiResponse<UserState>

     /**
      * Kotlin callers that omit allowEtag send true.
      */
     @GET("usercontent/v4/recent/songs")
     fun getRplItemsSync(
         @Header("allowEtag") allowEtag: Boolean = true
     ): ApiResponse<RplItemListWrapperModel>

}
