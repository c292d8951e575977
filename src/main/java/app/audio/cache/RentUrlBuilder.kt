/*
 * Builds a playback URL by appending query parameters to the rent URL in a fixed order: an
 * optional quality code, an HLS flag of "1", the language preference and an optional host id.
 */
package app.audio.cache

import app.network.QueryParameters
import com.dalvetix.core.util.CorePrefManager
import com.dalvetix.core.util.SongQuality

fun buildSongUrl(rentUrl: String,
                 songQuality: SongQuality,
                 id: String? =
        null): String {
    var songUrl = rentUrl
    // AUTO leaves the quality key out of the URL entirely.
    if (songQuality != SongQuality.AUTO) {
        songUrl = SongFileCache.appendQuery(songUrl, QueryParameters.songQualityKey, songQuality.code)
    }

    songUrl = SongFileCache.appendQuery(songUrl, QueryParameters.hlsCapable, "1")
    songUrl = SongFileCache.appendQuery(songUrl, QueryParameters.langParam, CorePrefManager.AppPreferences.getInstance().preferenceValue())
    if (id != null) {
        songUrl = SongFileCache.appendQuery(songUrl, QueryParameters.hostName, id)
    }
    return songUrl
}
