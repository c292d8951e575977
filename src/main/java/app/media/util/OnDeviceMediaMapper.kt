/*
 * Converts MediaStore audio rows into the app's Item song model, and Items into OnDeviceMediaItem
 * records, passing text columns through BadWordFilter. cursorToItem reads the display name, title,
 * artist, album, composer, duration, track and year from the cursor's current row and picks a
 * fallback title and an artwork URL. On its first run it also fills the shared genre maps from
 * MediaStore genres. getItemFromUri finds the MediaStore row for a file Uri, retrying once with a
 * rewritten storage path, then hands the positioned cursor to cursorToItem. The genre state is
 * plain mutable maps plus a flag, with no locking.
 */
package app.media.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import app.download.ArrayIds
import app.download.StringResources
import com.google.gson.JsonArray
import com.dalvetix.core.util.MediaUriResolver
import com.dalvetix.core.util.StorageHelper
import com.dalvetix.core.util.isNonEmpty
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.content.utils.KeywordUtils
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.data.ondevice.model.OnDeviceMediaItem
import com.dalvetix.data.shared.AudioMediaConfig
import androidx.core.content.ContextCompat
import timber.log.Timber
import java.util.Locale

object OnDeviceMediaMapper {
    /**
     * File path from the DATA column mapped to its genre name, filled by loadGenres.
     */
    private val genreByPath = hashMapOf<String, String>()
    /**
     * Genre name mapped to the row count of that genre's member query; when two genres share a
     * name, the last count written wins.
     */
    private val genreCounts = hashMapOf<String, Int>()
    /**
     * Set only at the end of loadGenres, so genres are queried once per process. If the genre
     * query returns null, the flag stays false and the next cursorToItem call tries again.
     */
    private var genresLoaded = false

    /**
     * Maps an [Item] object which represents a song to an [OnDeviceMediaItem]
     * object.
     */
    fun toOnDeviceMediaItem(item: Item, context: Context): OnDeviceMediaItem? {
        // resolvePath runs outside the try, so only a failure while building the OnDeviceMediaItem
        // is logged and turned into null.
        val resolvedPath =
                MediaUriResolver.resolvePath(context, item.id)
        return try {
            OnDeviceMediaItem(item.id,
                    item.title,
                    item.parentTitle,
                    item.duration,
                    item.trackNumber,
                    item.publishedYear,
                    item.artist?.asString,
                    item.composers?.asString,
                    StorageHelper.getFileName(resolvedPath)
            )
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Converts a [Cursor] object of android [Uri] for [MediaStore] to an [Item] object
     * which represents a song.
     */
    fun cursorToItem(context: Context, cur: Cursor, id: String): Item {
        // The list is loaded once per call and shared by every filter below. Each filter uses ""
        // as the replacement, so a null, empty or matching value becomes an empty string.
        val swearWords = context.resources.getStringArray(ArrayIds.bad_words)
        val path = BadWordFilter.filter(
                cur.getString(
                        cur.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
                ),
                swearWords,
                ""
        )
        val songTitle = BadWordFilter.filter(
                cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TITLE)),
                swearWords,
                ""
        )
        val artistName = BadWordFilter.filter(
                cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.ARTIST)),
                swearWords,
                ""
        )
        // The album uses the context filter. Its replacement is the song title, or the display
        // name when the title was filtered to empty, so an offensive or all-digit album is shown
        // under the song's name.
        val albumName = BadWordFilter.filterForContext(
                cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM)),
                if (songTitle.isNullOrEmpty()) path else songTitle,
                context
        )
        cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID))
        val composerName = BadWordFilter.filter(
                cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.COMPOSER)),
                swearWords,
                ""
        )
        // MediaStore stores the duration in milliseconds; it is converted to whole seconds below.
        val duration = cur.getLong(cur.getColumnIndex(MediaStore.Audio.Media.DURATION))
        BadWordFilter.filter(
                cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.DATA)),
                swearWords,
                ""
        )
        val trackNo = BadWordFilter.filter(
                cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.TRACK)),
                swearWords,
                ""
        )
        // The year is read raw without word filtering; a null year becomes "" on the item.
        val mediaYear = cur.getString(cur.getColumnIndex(MediaStore.Audio.Media.YEAR))
        // The artwork is chosen from the filtered title, not from the display-name fallback used
        // for the item title.
        val artworkImage = getImageUrl(context, songTitle)
        return Item().apply {
            type = ItemType.SONG
            setId(id)
            setTitle(if (songTitle.isNullOrEmpty()) path else songTitle)
            // Integer division truncates: 215999 ms gives 215 seconds.
            setDuration(duration.toSeconds().toInt())
            setParentTitle(albumName)
            setTrackNumber(trackNo ?: "")
            setPublishedYear(mediaYear ?: "")
            // This runs after the title, album, track and year are set and before the artist and
            // composers are, so only the former are on the item when keywords are built.
            setKeywords(KeywordUtils.buildKeywords(this))

            // Genre loading is triggered lazily by the first mapping rather than at startup.
            if (!genresLoaded) {
                loadGenres(context)
            }
            // The artist and composer are wrapped in one-element JSON arrays only when isNonEmpty
            // holds, so a filtered-out value leaves the field unset.
            if (composerName.isNonEmpty()) setComposers(JsonArray().apply { add(composerName) })
            if (artistName.isNonEmpty()) setArtist(JsonArray().apply { add(artistName) })
            setLargeImage(artworkImage)
            setSmallImage(artworkImage)
            downloadState = DownloadState.NONE
        }
    }

    private fun Long.toSeconds(): Long = this / 1000

    /**
     * Reads the provided [Uri]'s string value to get the original
     * file path instead of sharded file path of android.
     * Then get item from [MediaStore] for that particular file path
     */
    @SuppressLint("SdCardPath")
    fun getItemFromUri(context: Context, uri: Uri): Item? {
        // Without WRITE_EXTERNAL_STORAGE granted, no query is made and null is returned.
        return if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            val contentResolver = context.contentResolver
            val path = uri.path
            // The selection is an exact match on the DATA file path, bound through selection
            // arguments.
            val selection = "${MediaStore.Audio.Media.DATA}=?"
            var selArgs = arrayOf(path)
            var cursor = contentResolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    null,
                    selection,
                    selArgs,
                    null
            )
            // This fallback path is used only when the first query finds no row. It prefers the
            // resolver's path and falls back to the raw Uri path.
            var contentPath = MediaUriResolver.getPathFromUri(context, uri)
            if (contentPath == null) contentPath = path
            if (cursor == null) {
                null
            } else {
                if (!cursor.moveToFirst()) {
                    if (contentPath != null) {
                        // For example, "/sdcard/Music/a.mp3" becomes
                        // "/storage/emulated/0/Music/a.mp3", and "/Removable/SD/a.mp3" becomes
                        // "/storage/SD/a.mp3".
                        if (contentPath.startsWith("/sdcard/")) {
                            contentPath = contentPath.replace("/sdcard/", "/storage/emulated/0/")
                        } else {
                            if (contentPath.startsWith("/Removable/")) contentPath = contentPath.replace("/Removable/", "/storage/")
                        }
                        // The empty first cursor is closed before it is replaced by the retry
                        // query.
                        cursor.close()
                        selArgs = arrayOf(contentPath)
                        cursor = contentResolver.query(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                                null,
                                selection,
                                selArgs,
                                null
                        )
                        when {
                            cursor == null -> {
                                return null
                            }
                            // On the fresh cursor, moveToNext steps from before-first onto the
                            // first row, so false means the rewritten path matched nothing either.
                            !cursor.moveToNext() -> {
                                cursor.close()
                                return null
                            }
                        }
                    }
                }
                val item = try {
                    // The row's _ID is passed through MediaUriResolver.getBluetoothId to form the
                    // Item id. The finally block closes the cursor even if mapping throws.
                    val id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                    cursorToItem(context, cursor,
                            MediaUriResolver.getBluetoothId(id))
                } finally {
                    cursor.close()
                }
                item
            }
        } else {
            null
        }
    }

    private fun loadGenres(context: Context) {
       val cursor = context.contentResolver.query(
                MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Genres._ID, MediaStore.Audio.Genres.NAME),
                null,
                null,
                null
        ) ?: return
            // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop is skipped and
            // the flag is still set.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val id = cursor.getString(0)
                val name = cursor.getString(1).let {
                    // A null or blank genre name is stored as "unknown".
                    if (it == null || it.trim().isEmpty()) "unknown" else it
                }
                // Each genre gets its own member query, which projects only the DATA path column.
                val cursor1 = context.contentResolver
                        .query(
                                genreMembersUri(id),
                                arrayOf(MediaStore.Audio.Media.DATA),
                                null, null, null
                        )
                if (cursor1 != null) {
                    for (i in 0 until (cursor1.count)) {
                        cursor1.moveToPosition(i)
                        genreByPath[cursor1.getString(0)] = name
                        // The same total count is written on every member row of this genre.
                        genreCounts[name] = cursor1.count
                    }
                    cursor1.close()
                }
                cursor.moveToNext()
            }
            cursor.close()
        genresLoaded = true
    }

    /**
     * This builds the members sub-URI of one genre, of the form ".../genres/<id>/members".
     */
    private fun genreMembersUri(id: String): Uri =
            Uri.parse("${MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI}/$id/members")

    fun getImageUrl(context: Context, title: String?): String {
        // Non-letters are stripped and the first remaining letter is uppercased. "99 luftballons"
        // gives "L", while "123" or a null title gives "default".
        val firstChar = title?.replace("[^a-zA-Z]+".toRegex(), "")
                ?.run { if (isNonEmpty()) substring(0, 1).toUpperCase(Locale.ENGLISH) else "default" }
        // The resource string is formatted with the base URL and the chosen letter.
        return context.getString(
                StringResources.default_image_url,
                AudioMediaConfig.baseUrl,
                firstChar ?: "default"
        )
    }
}
