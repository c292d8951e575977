/*
 * Declares one Retrofit POST that sends a caller-built body to the stats path, with a
 * Content-Encoding header passed as a Boolean.
 */
package app.data.remote.api

import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.Call

interface StatsApi{

    @POST("music/v2/stats")
    fun fetchStats(
            @Body statsRequest: RequestBody,
            @Header("Content-Encoding") contentEncoding : Boolean
    ): Call<JSONObject?>

}
