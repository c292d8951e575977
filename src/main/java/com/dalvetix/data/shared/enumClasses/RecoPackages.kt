/*
 * Lists the recommendation section ids, with a lookup that tells whether a raw id belongs to this
 * set.
 */
package com.dalvetix.data.shared.enumClasses

enum class RecoPackages(val id: String) {
    RECOMMENDED_ARTIST("recommended_artists"),
    RECOMMENDED_PLAYLIST("recommended_playlists"),
    RECOMMENDED_SONGS("recommended_songs"),
    WELCOME_WEEKLY_MIX("welcome_weekly_mix"),
    MY_FAVORITES("my_favorites"),
    MY_STATION("my_station");

    companion object {
        /**
         * Every constant is listed, so true means the id is one of the six. Matching is exact, so
         * "Recommended_songs" returns false.
         */
        fun isRecoPackage(id: String): Boolean {
            return when (id) {
                RECOMMENDED_ARTIST.id, RECOMMENDED_PLAYLIST.id, RECOMMENDED_SONGS.id, WELCOME_WEEKLY_MIX.id,
                MY_FAVORITES.id, MY_STATION.id -> true
                else -> false
            }
        }
    }
}
