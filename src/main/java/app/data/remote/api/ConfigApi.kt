package app.data.remote.api

import com.dalvetix.core.model.Config

import retrofit2.b.e_2
import retrofit2.b.q
import retrofit2.b_2

/**
 * Both counts are sent with every config fetch, under the names localMp3Count and
 * downloadedSongCount.
 */
interface ConfigApi {
    @e_2("v4/user/config")
    fun fetchConfig(@q("localMp3Count") mp3Count : Int,
                    @q("downloadedSongCount") songCount : Int) : b_2<Config>
}
