/*
 * Adds the chosen song quality to a rent URL as a query parameter, unless the quality is AUTO,
 * which leaves the URL unchanged.
 */
package com.dalvetix.data.downloader

import app.network.QueryParameters
import com.dalvetix.core.util.SongQuality

object RentUrlBuilder {
    fun buildSongUrl(rentUrl: String, songQuality: SongQuality): String {
        return if (songQuality != SongQuality.AUTO) {
            rentUrl.appendQueryParam(QueryParameters.songQualityKey, songQuality.code)
        } else rentUrl
    }

    private fun String.appendQueryParam(key: String, value: String): String {
        // Example: "a/b" becomes "a/b?k=v", while "a/b?x=1" becomes "a/b?x=1&k=v".
        val separator = if (this.contains("?")) "&" else "?"
        return this + separator + key + "=" + value
    }
}
