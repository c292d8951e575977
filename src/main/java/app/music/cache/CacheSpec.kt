package app.music.cache

import android.net.Uri
import app.audio.cache.BitrateUtils

/**
 * Names one cached file of a song: the song id (its folder in the cache), the segment (the last
 * path part of an HLS URI without extension and "_suffix"; empty for a whole song), the bitrate
 * folder of the URI (-1 if none) and the numeric suffix (-1 if none).
 * "…/s1/128/segment3_2.ts" gives (s1, segment3, 128, 2); "…/s1/master.m3u8" gives (s1, master, -1, -1).
 * Versions of one segment order by bitrate, then suffix.
 */
data class CacheSpec(
    val songId: String,
    val segmentName: String,
    val bitrate: Int = -1,
    val suffix: Int = -1
) : Comparable<CacheSpec> {

    val id: String get() = songId

    /** HLS pieces are streamed; a whole-song entry is not. */
    val isStreamed: Boolean get() = segmentName.isNotEmpty()

    fun songId() = songId
    fun segmentName() = segmentName
    fun bitrate() = bitrate
    fun suffix() = suffix
    fun rootPath() = songId
    fun fileName(): String? = if (segmentName.isEmpty()) null else segmentName

    /** The master playlist is the entry fetched with the authorised URL and its cookies. */
    fun hasAuthCookies() = segmentName.startsWith("master")

    /** A whole song is kept until removed explicitly. */
    fun isPinned() = !isStreamed

    fun isFullyCached() = MusicCache.addToCache(this, true)

    fun isPartiallyCached() = MusicCache.addToCache(this, false)

    override fun compareTo(other: CacheSpec): Int =
        if (bitrate != other.bitrate) bitrate.compareTo(other.bitrate) else suffix.compareTo(other.suffix)

    companion object {
        fun fromSongId(songId: String) = CacheSpec(songId, "")

        fun createHlsSpec(songId: String, uri: Uri): CacheSpec {
            val segments = uri.pathSegments
            var name = segments.lastOrNull() ?: ""
            val dot = name.lastIndexOf('.')
            if (dot > 0) name = name.substring(0, dot)
            var suffix = -1
            val underscore = name.lastIndexOf('_')
            if (underscore > 0) {
                name.substring(underscore + 1).toIntOrNull()?.let {
                    suffix = it
                    name = name.substring(0, underscore)
                }
            }
            val folder = if (segments.size > 1) segments[segments.size - 2].toIntOrNull() else null
            val bitrate = if (folder != null && BitrateUtils.bitrates.contains(folder)) folder else -1
            return CacheSpec(songId, name, bitrate, suffix)
        }
    }
}
