package com.dalvetix.music.video.enums

/** The three My Music tabs. */
enum class LibraryFilter {
    ALL_SONGS, ALL_PLAYLISTS, RECENTLY_PLAYED
}
