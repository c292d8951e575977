/*
 * Declares a Retrofit GET that sends local MP3 and downloaded song counts as query parameters.
 */
package app.data.remote.api

import com.dalvetix.core.model.Config

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.Call

interface ConfigApi {
    @GET("v4/user/config")
    fun fetchConfig(@Query("localMp3Count") mp3Count : Int,
                    @Query("downloadedSongCount") songCount : Int) : Call<Config>
}
