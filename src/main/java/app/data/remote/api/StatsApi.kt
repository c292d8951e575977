package app.data.remote.api

import e.M

import org.json.JSONObject

import retrofit2.b.a_2
import retrofit2.b.h
import retrofit2.b.l
import retrofit2.b_2

/**
 * Stats endpoint; the contentEncoding flag is sent as the Content-Encoding header value.
 */
interface StatsApi{

    @l("music/v2/stats")
    fun fetchStats(
            @a_2 statsRequest: M,
            @h("Content-Encoding") contentEncoding : Boolean
    ): b_2<JSONObject?>

}
