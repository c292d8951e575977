/*
 * Declares Retrofit POST calls that fetch rentals, delete rentals and delete playlists; each takes
 * a caller-built RequestBody and returns a Call of JSONObject.
 */
package app.data.remote.api

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.Call

interface UserContentApi {
    @POST("usercontent/v4/user/rentals")
    fun fetchRentals(@Body body: RequestBody): Call<JSONObject>

    @POST("usercontent/v4/user/rentals/delete")
    fun deleteRentals(@Body body: RequestBody): Call<JSONObject>

    @POST("usercontent/v4/user/playlist/delete")
    fun deletePlaylist(@Body body: RequestBody): Call<JSONObject>
}
