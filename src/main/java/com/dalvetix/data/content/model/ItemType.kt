/*
 * Lists the content item kinds, each tied by @SerializedName to the string Gson reads and writes.
 * parse turns free text into a kind, and isContainer tells which kinds group other items.
 */
package com.dalvetix.data.content.model

import com.google.gson.annotations.SerializedName
import timber.log.Timber
import java.util.Locale

enum class ItemType(val type: String) {
    @SerializedName("package")
    PACKAGE("package"),
    @SerializedName("playlist")
    PLAYLIST("playlist"),
    @SerializedName("song")
    SONG("song"),
    @SerializedName("album")
    ALBUM("album"),
    @SerializedName("artist")
    ARTIST("artist"),
    @SerializedName("mood")
    MOOD("mood"),
    @SerializedName("radio")
    RADIO("radio"),
    @SerializedName("shortUrl")
    SHORT_URL("shortUrl");

    companion object {
        /**
         * Case-insensitive match against each kind's string; for example "SONG" becomes "song" and
         * gives SONG.
         */
        fun parse(type: String): ItemType? {
            val t = type.lowercase(Locale.ROOT)
            return if (t == PACKAGE.type) {
                PACKAGE
            } else if (t == PLAYLIST.type) {
                PLAYLIST
            } else if (t == SONG.type) {
                SONG
            } else if (t == ALBUM.type) {
                ALBUM
            } else if (t == ARTIST.type) {
                ARTIST
            } else if (t == MOOD.type) {
                MOOD
            } else if (t == RADIO.type) {
                RADIO
            } else if (t == SHORT_URL.type.lowercase(Locale.getDefault())) {
                SHORT_URL
            } else {
                // Unknown text is logged and gives null, so callers must handle a missing kind.
                Timber.e("Unknown item type = $type")
                null
            }
        }

        /**
         * SONG, RADIO and SHORT_URL give false; the other five kinds give true.
         */
        fun isContainer(type: ItemType): Boolean {
            return when (type) {
                PACKAGE, PLAYLIST, ALBUM, ARTIST, MOOD -> true
                else -> false
            }
        }
    }
}
