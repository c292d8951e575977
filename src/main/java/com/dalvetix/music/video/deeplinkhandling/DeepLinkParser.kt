/*
 * Routes an incoming Uri down one of three paths inside parse. Storage links go to ParseUriAction
 * on the calling thread. Links with both an item type and a non-empty last path segment go to
 * FetchItemAction on the disk executor. Every other recognised link is answered at once through
 * onParsed with only a screen, and unrecognised links get onFallback. One Bundle is built per call
 * and travels with the request, carrying analytics flags or the link's query parameters plus an
 * optional sub_screen value.
 */
package com.dalvetix.music.video.deeplinkhandling

import android.app.Application
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import app.content.repository.DataSource
import app.core.Resource
import app.download.WynkData
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import com.dalvetix.music.video.enumClasses.SubScreen
import com.dalvetix.music.video.util.AnalyticsKeys
import kotlin.jvm.internal.Ref

/**
 * Turns a deep link into a DeeplinkParseResponse: item links are fetched on the disk thread
 * (FetchItemAction), files from other apps are mapped to their local song (ParseUriAction), and
 * screen links map to their screen.
 */
class DeepLinkParser(wynkData: WynkData, val executors: AppSchedulers) {

    /**
     * Built once per parser over the WynkData given to the constructor; the parser keeps no other
     * reference to that WynkData.
     */
    val itemRepository = ItemLookup(wynkData)

    interface ParseCallback {
        fun onParsed(deeplinkParseResponse: DeeplinkParseResponse)
        fun onFallback()
    }

    class ItemLookup(private val wynkData: WynkData) {
        /**
         * A null cachedSource becomes DataSource.DEFAULT, and limit is forwarded as given.
         */
        fun fetchItem(itemId: String, itemType: ItemType, downloadedItems: Boolean, limit: Int, cachedSource: DataSource?): Resource<Item> =
            wynkData.getItemSync(itemId, itemType, false, limit, 0, false, cachedSource ?: DataSource.DEFAULT)

        /**
         * Returns null without touching WynkData if either argument is null; otherwise it returns
         * whatever the received-media lookup gives, which may also be null.
         */
        fun parseId(application: Application?, uri: Uri?): String? =
            if (application == null || uri == null) null else wynkData.lookUpReceivedMediaFilepath(application, uri)
    }

    fun parse(uri: Uri, callback: ParseCallback, application: Application?) {
        val bundle = Bundle()
        // Only file: and content: schemes take this branch; the bundle gets the file-explorer flag
        // and the song type, and no query parameters are copied.
        if (isStorageDeepLink(uri.toString())) {
            bundle.putBoolean(AnalyticsKeys.fromFileExplorer, true)
            bundle.putSerializable(AnalyticsKeys.itemType, ItemType.SONG)
            // ParseUriAction reports on the calling thread, which DeeplinkLiveDataCallback needs to be main.
            ParseUriAction(this, callback, application, uri, bundle).invoke()
            return
        }
        // A null from fromUrl means the link is not a supported type, so the caller is told to
        // fall back and never sees the bundle.
        val type = SupportedDeeplinkType.fromUrl(uri.toString())
        if (type == null) {
            callback.onFallback()
            return
        }
        // For a repeated key getQueryParameter returns the first value, so ?id=a&id=b stores id=a.
        for (key in uri.queryParameterNames) {
            bundle.putString(key, uri.getQueryParameter(key))
        }
        // Links that all open Settings name the part to show (HomeActivity reads "sub_screen").
        when (type) {
            // Any other type leaves sub_screen as the query parameters set it; these three
            // overwrite it.
            SupportedDeeplinkType.SHARE_APP -> SubScreen.SHARE_APP
            SupportedDeeplinkType.SONG_QUALITY_SETTINGS -> SubScreen.SONG_QUALITY
            SupportedDeeplinkType.DOWNLOAD_QUALITY_SETTINGS -> SubScreen.DOWNLOAD_QUALITY
            else -> null
        }?.let { bundle.putString("sub_screen", it.value) }
        val itemType = type.itemType
        // A last segment of abc123.html gives abc123, and a segment without .html is kept whole; a
        // link with no path gives null and takes the screen-only branch.
        val itemId = uri.lastPathSegment?.substringBeforeLast(".html")
        if (itemType != null && !itemId.isNullOrEmpty()) {
            // Only MOOD and GRID item links carry a screen into FetchItemAction; every other type
            // passes null.
            val screen = if (type == SupportedDeeplinkType.MOOD || type == SupportedDeeplinkType.GRID) SupportedDeeplinkType.toScreen(type) else null
            val source = Ref.ObjectRef<DataSource>().apply { element = DataSource.DEFAULT }
            // The fetch is queued on the disk IO executor, so parse returns before the item is
            // looked up.
            executors.diskIO().execute { FetchItemAction(this, itemId, itemType, source, bundle, screen, callback).invoke() }
        } else {
            // With no item type or no item id, the response has a null item plus the type's screen
            // and the bundle.
            callback.onParsed(DeeplinkParseResponse(null, SupportedDeeplinkType.toScreen(type), bundle))
        }
    }

    fun isStorageDeepLink(uri: String?): Boolean {
        val scheme = uri?.let { Uri.parse(it).scheme }
        return scheme == ContentResolver.SCHEME_FILE || scheme == ContentResolver.SCHEME_CONTENT
    }

    /**
     * True only for the five local-library types listed; any other result from fromUrl, including
     * null, gives false.
     */
    fun isOfflineDeepLink(uri: String?): Boolean = when (SupportedDeeplinkType.fromUrl(uri)) {
        SupportedDeeplinkType.MY_MUSIC, SupportedDeeplinkType.ALL_SONGS, SupportedDeeplinkType.ALL_PLAYLISTS,
        SupportedDeeplinkType.RECENTLY_PLAYED, SupportedDeeplinkType.UNFINISHED -> true
        else -> false
    }
}
