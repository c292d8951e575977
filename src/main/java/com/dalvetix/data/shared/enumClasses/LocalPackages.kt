/*
 * Lists the local library sections, each pairing a string id with a title string resource. The
 * companion check sorts ids into offline and other sections.
 */
package com.dalvetix.data.shared.enumClasses

import com.dalvetix.data.R

/**
 * title holds an Android string resource id, not display text, so callers must resolve it through
 * a Context.
 */
enum class LocalPackages(val id: String, val title: Int) {
    ALL_OFFLINE_SONGS("all_offline_songs", R.string.title_all_offline_songs),
    DOWNLOADED_SONGS("downloaded_songs", R.string.title_downloaded_songs),
    DOWNLOADED_PLAYLIST("downloaded_playlists", R.string.title_downloaded_playlists),
    LOCAL_MP3("local_mp3", R.string.title_local_mp3),
    PURCHASED_SONGS("purchased_songs", R.string.title_purchased_songs),
    UNFINISHED_DOWNLOADS("unfinished_downloads", R.string.title_unfinished_downloads),
    LIKED_SONGS("liked_songs", R.string.title_liked_songs),
    RPL("rpl", R.string.title_rpl), FOLLOWED_ARTIST("followed_artist", R.string.title_followed_artist),
    FOLLOWED_PLAYLIST("followed_playlist", R.string.title_followed_playlist),
    USER_PLAYLIST("user_playlists", R.string.title_user_playlists),
    SETTINGS_PAGE("settings_page", R.string.title_settings_page);


    companion object {
        /**
         * Matches the raw id exactly and is case-sensitive. Six ids return true. LIKED_SONGS,
         * PURCHASED_SONGS, FOLLOWED_ARTIST, FOLLOWED_PLAYLIST, USER_PLAYLIST, SETTINGS_PAGE and
         * any unknown id return false. For example, "downloaded_playlists" gives true and
         * "liked_songs" gives false.
         */
        fun isOfflinePackage(id: String): Boolean {
            return when (id) {
                ALL_OFFLINE_SONGS.id, DOWNLOADED_SONGS.id, LOCAL_MP3.id, DOWNLOADED_PLAYLIST.id, RPL.id,
                UNFINISHED_DOWNLOADS.id -> true
                else -> false
            }

        }
    }
}
