/*
 * Fetches one item by id and type through the parser's repository, then moves to the main thread
 * to report either a parsed response or a fallback. On success it writes the item's title, type,
 * curation flag and a grid-playlist view type into the supplied bundle and picks the destination
 * screen. The fetch itself runs on whichever thread calls invoke.
 */
package com.dalvetix.music.video.deeplinkhandling

import android.os.Bundle
import app.content.repository.DataSource
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.features.home.data.ItemType as ContentType
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.AnalyticsKeys
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import kotlin.jvm.internal.Ref

internal class FetchItemAction(
    private val dlParser: DeepLinkParser,
    private val itemId: String,
    private val itemType: ItemType,
    private val liveData: Ref.ObjectRef<DataSource>,
    private val bundle: Bundle,
    private val screen: Screen?,
    private val callback: DeepLinkParser.ParseCallback
) :
    () -> Unit {

    override fun invoke() {
        // The cached source is read from the Ref when invoke runs, not when the action is built.
        // Downloaded items are excluded and the limit is 50.
        val result: Item? = dlParser.itemRepository.fetchItem(
            itemId,
            itemType,
            downloadedItems = false,
            limit = 50,
            cachedSource = liveData.element
        ).data as Item?

        // Report the result back on the main thread
        dlParser.executors.mainThread().execute {
            if (result != null) {
                bundle.apply {
                    putString(AnalyticsKeys.itemTitle, result.title)
                    putSerializable(AnalyticsKeys.itemType, result.type)
                    putBoolean(AnalyticsKeys.isCurated, result.isCurated)
                    putSerializable(
                        AnalyticsKeys.itemViewType, ContentType.ITEM_GRID_PLAYLIST
                    )
                }
                // An explicit screen always wins. With a null screen, a PACKAGE item goes to
                // DETAIL_SCREEN and any other type, such as SONG, goes to HOME.
                val destinationScreen =
                    screen
                        ?: if (result.type != ItemType.PACKAGE) Screen.HOME else Screen.DETAIL_SCREEN
                callback.onParsed(DeeplinkParseResponse(result.id, destinationScreen, bundle))
            }
            else {
                // A null item leads to the fallback and leaves the bundle unchanged.
                callback.onFallback()
            }
        }
    }
}
