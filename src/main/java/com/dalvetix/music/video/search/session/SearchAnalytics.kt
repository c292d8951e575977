/*
 * Builds the Bundles sent with search analytics events for item consumption, search sessions and
 * auto-suggest. The two item events share buildItemBundle and differ only in the tracker call:
 * trackItemSearchConsumed, or trackEvent keyed by the item id. Session and transaction ids pass
 * through isNonEmpty in most builders, so events outside a session may lack sid or tid keys.
 */
package com.dalvetix.music.video.search.session

import android.os.Bundle
import com.dalvetix.core.util.StringChecks.isNonEmpty
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.features.search.model.SearchQuery
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.AnalyticsTracker
import java.util.Locale

object SearchAnalytics {
    fun trackItemEvent(
        screen: String,
        query: String?,
        item: Item,
        coveredText: String,
        source: String,
        tid: String?,
        sid: String?,
        bundle: Bundle?
    ) {
        AnalyticsTracker.trackItemSearchConsumed(
            buildItemBundle(
                screen,
                coveredText,
                query,
                item,
                source,
                tid,
                sid,
                bundle
            )
        )
    }

    fun sendItemEvent(
        screen: String,
        query: String,
        item: Item,
        coveredText: String,
        source: String,
        tid: String?,
        sid: String?,
        bundle: Bundle?
    ) {
        val bundle1: Bundle = buildItemBundle(
            screen,
            coveredText,
            query,
            item,
            source,
            tid,
            sid,
            bundle
        )
        AnalyticsTracker.trackEvent(null, item.id, bundle1)
    }

    private fun buildItemBundle(
        screen: String, coveredText: String, keyword: String?,
        item: Item, source: String, tid: String?, sid: String?, bundle: Bundle?
    ): Bundle {
        val bundle1 = Bundle()
        // Screen ids are lowercased with the default locale in every builder.
        bundle1.putString("screen_id", screen.lowercase(Locale.getDefault()))
        bundle1.putString("keyword", keyword)
        bundle1.putString("id", item.id)
        // The caller's coveredText goes under type, while the item's own type goes under
        // module_id.
        bundle1.putString("type", coveredText)
        bundle1.putString("module_id", item.type.type)
        if (isNonEmpty(sid)) {
            bundle1.putString("sid", sid)
        }
        if (isNonEmpty(tid)) {
            bundle1.putString("tid", tid)
        }

        bundle1.putString("mode", source)
        // Only row is copied from the caller's bundle and every other key is dropped; a bundle
        // holding row 3 and position 5 adds just row 3.
        if (bundle != null) {
            if (bundle.containsKey("row")) bundle1.putInt("row", bundle.getInt("row"))
        }
        return bundle1
    }

    fun buildSearchBundle(
        screen: String?,
        sid: String?,
        query: String?,
        tid: String?,
        asid: String?
    ): Bundle {
        val bundle1 = Bundle()
        // Here screen, sid and query are only null-checked, so an empty string is still put; tid
        // and asid go through isNonEmpty.
        if (screen != null) {
            bundle1.putString("screen_id", screen.lowercase(Locale.getDefault()))
        }
        if (sid != null) {
            bundle1.putString("sid", sid)
        }
        if (query != null) {
            bundle1.putString("query", query)
        }

        if (isNonEmpty(tid)) {
            bundle1.putString("tid", tid)
        }

        if (isNonEmpty(asid)) {
            bundle1.putString("asid", asid)
        }
        return bundle1
    }

    fun buildAutoSuggestBundle(
        screenName: Screen,
        keyword: String,
        suggest: AutoSuggest? = null,
        source: String,
        mode: String?,
        sid: String?,
        tid: String?,
    ): Bundle {
        val bundle = Bundle()
        // The !! throws when the screen has no value.
        val screen: String = screenName.value!!.lowercase(Locale.getDefault())
        bundle.putString("screen_id", screen)
        bundle.putString("keyword", keyword)
        // Without a suggest, asid and type are left out; with one, each is added only if it is not
        // null.
        if (suggest != null) {
            suggest.asid?.let { bundle.putString("asid", it) }
            suggest.astype?.let { bundle.putString("type", it) }

        }
        if (isNonEmpty(sid)) {
            bundle.putString("sid", sid)
        }
        if (isNonEmpty(tid)) {
            bundle.putString("tid", tid)
        }
        if (isNonEmpty(source)) {
            bundle.putString("source", source)
        }
        // mode is put even when null, so the key is always present.
        bundle.putString("mode", mode)
        return bundle
    }

    fun getSearchQuery(bundle: Bundle): SearchQuery {
        // Throws if the entry is missing or of another type, since the result is cast to a
        // non-null SearchQuery.
        return bundle.getSerializable("searchQuery") as SearchQuery
    }
}
