/*
 * Retrofit declarations for content endpoints. Methods returning LiveData deliver the result
 * through observation, while the Sync ones return ApiResponse itself; both forms rely on call
 * adapters registered with Retrofit.
 */
package network.api

import androidx.lifecycle.LiveData
import app.data.resource.ApiResponse
import com.dalvetix.data.content.model.Artist
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemListWrapperModel
import com.dalvetix.data.content.model.SongListRequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ContentApiService {

    @GET("music/v4/trendingsongs")
    fun getTrendingSongs(): LiveData<ApiResponse<Item>>

    /**
     * A null lang drops the lang parameter from the URL, and allowEtag is sent as a true or false
     * header.
     */
    @GET("music/v4/content")
    fun getContentItems(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("count") count: Int,
        @Query("offset") offset: Int,
        @Query("lang") lang: String?,
        @Header("allowEtag") allowEtag: Boolean
    ): LiveData<ApiResponse<Item>>

    /**
     * Same path as getContentItems, with isCurated in place of count and offset; the response is
     * parsed as Artist.
     */
    @GET("music/v4/content")
    fun getContentArtists(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("isCurated") isCurated: Boolean,
        @Query("lang") lang: String?,
        @Header("allowEtag") allowEtag: Boolean
    ): LiveData<ApiResponse<Artist>>

    /**
     * Each id becomes its own repeated id parameter, so three ids give three id entries.
     */
    @GET("music/v1/multicontents")
    fun getMultiContents(
        @Query("id") id: List<String>,
        @Query("type") type: String,
        @Header("allowEtag") allowEtag: Boolean,
        @Query("lang") lang: String?
    ): LiveData<ApiResponse<ItemListWrapperModel>>

    /**
     * Retrofit's converter serializes the request body, and the result comes back as a list of
     * items.
     */
    @POST("music/v4/items")
    fun postSongItems(
        @Body songRequestBody: SongListRequestBody,
        @Query("lang") lang: String?,
        @Header("allowEtag") allowEtag: Boolean
    ): ApiResponse<List<Item>>

    /**
     * Same request as getContentItems, but it returns the response instead of LiveData.
     */
    @GET("music/v4/content")
    fun getContentItemsSync(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("count") count: Int,
        @Query("offset") offset: Int,
        @Query("lang") lang: String?,
        @Header("allowEtag") allowEtag: Boolean
    ): ApiResponse<Item>

    @GET("music/v4/content")
    fun getContentArtistsSync(
        @Query("id") id: String,
        @Query("type") type: String,
        @Query("isCurated") isCurated: Boolean,
        @Query("lang") lang: String?,
        @Header("allowEtag") allowEtag: Boolean
    ): ApiResponse<Artist>

}
