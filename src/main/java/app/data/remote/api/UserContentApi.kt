package app.data.remote.api

import e.M

import org.json.JSONObject

import retrofit2.b.a_2
import retrofit2.b.l
import retrofit2.b_2

/**
 * All three calls share one body type and return raw JSON for the caller to read.
 */
interface UserContentApi {
    @l("usercontent/v4/user/rentals")
    fun fetchRentals(@a_2 body: M): b_2<JSONObject>

    @l("usercontent/v4/user/rentals/delete")
    fun deleteRentals(@a_2 body: M): b_2<JSONObject>

    @l("usercontent/v4/user/playlist/delete")
    fun deletePlaylist(@a_2 body: M): b_2<JSONObject>
}
