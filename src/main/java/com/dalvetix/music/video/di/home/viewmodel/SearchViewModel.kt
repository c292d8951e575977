/*
 * Holds search screen state and turns user actions into repository requests, playback and
 * analytics. Each loader adds its LiveData as a source of the one results mediator, and a
 * per-request observer maps the responses into SearchItem resources. The auto-suggest source is
 * tracked so that a newer suggestion request or a search can detach it. The first search moves
 * screen from SEARCH to SEARCH_RESULTS, and later analytics send that screen value with the tid
 * and session id from SearchSessionManager. Recent searches are loaded lazily from the repository,
 * trimmed to five by addRecentSearch, and written back only by saveRecentSearches.
 */
package com.dalvetix.music.video.di.home.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MediatorLiveData
import app.core.Resource
import app.analytics.AnalyticsTracker as ScreenTracker
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.di.services.SearchRepository
import com.dalvetix.music.video.events.DownloadViewModel
import com.dalvetix.music.video.features.home.data.ItemType as HomeItemType
import com.dalvetix.music.video.features.home.ui.HomeNavigator
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.search.session.AutoSuggestEngine
import com.dalvetix.music.video.search.session.SearchAnalytics
import com.dalvetix.music.video.search.session.SearchSessionManager
import com.dalvetix.music.video.util.AnalyticsTracker
import java.util.Locale

class SearchViewModel
    (private var repository: SearchRepository, app: Application) :
    DownloadViewModel(app) {

    // Display name of the latest search; AutoSuggestObserver compares it, ignoring case, to drop
    // suggestions for a query already searched.
    var lastQuery: String? = null
        private set
    private var router: HomeNavigator? = null
    // Shared by every loader. Only the latest auto-suggest source is kept; other sources are never
    // removed here, so any earlier such request still writes into results whenever it emits.
    val results = MediatorLiveData<Resource<Any>>()
    // Stays set after it runs, so a later call removes the same source again, which
    // MediatorLiveData ignores once that source is gone.
    private var removeAutoSuggest: (() -> Unit)? = null
    // Newest first; empty until getRecentSearches loads it or addRecentSearch adds an entry.
    private var recentSearches = ArrayList<String>()
    private val application2: Application = app
    // Set once and never reset here, so trackImpression reports at most one rail view per view
    // model.
    private var impressionLogged = false
    // Written by UniSearchObserver with the latest successful search result.
    var selectedSearchItem: SearchItem<*, *>? = null
        internal set

    internal val suggestHelper = AutoSuggestEngine()
    // Starts at SEARCH and is switched by search(); it is sent as the screen value in most
    // analytics events.
    var screen: Screen = Screen.SEARCH
        private set

    var active = false

    // Example: with ["a","b","c"], adding " b " trims it to "b", removes the old entry and puts it
    // first, giving ["b","a","c"]; a sixth distinct entry drops the oldest. Blank input is
    // ignored.
    private fun addRecentSearch(query: String) {
        val sanitized = query.trim()
        if (sanitized.isEmpty()) return
        if (recentSearches.contains(sanitized)) {
            recentSearches.remove(sanitized)
        }
        recentSearches.add(0, sanitized)

        // Keep only the five most recent entries
        if (recentSearches.size > 5) {
            recentSearches.subList(5, recentSearches.size).clear()
        }
    }

    // An empty list counts as not loaded, so while it stays empty each call fetches from the
    // repository again. The live list is returned, not a copy.
    fun getRecentSearches(): List<String> {
        return if (recentSearches.isNotEmpty()) recentSearches else {
            recentSearches = repository.getRecentSearches() as ArrayList<String>
            recentSearches
        }
    }

    fun saveRecentSearches() {
        repository.saveRecentSearches(recentSearches as ArrayList<String?>)
    }

    // Clears both the in-memory list and the stored list.
    fun observeAccount() {
        recentSearches.clear()
        repository.clearRecentSearches()
    }

    fun updateLastQuery(query: String) {
        lastQuery = query
    }

    fun setHomeActivityRouter(homeActivityRouter: HomeNavigator) {
        router = homeActivityRouter
    }

    fun setRouter(homeActivityRouter: HomeNavigator) = setHomeActivityRouter(homeActivityRouter)

    // Only the newest request's source stays attached, so a slower earlier response cannot
    // overwrite results after a newer query is typed.
    fun loadAutoSuggest(query: String, isVoiceSearch: Boolean) {
        removeAutoSuggest?.invoke()
        val source = repository.searchAutoSuggest(query, isVoiceSearch)
        removeAutoSuggest = { results.removeSource(source) }
        results.addSource(
            source,
            AutoSuggestObserver(this, query)
        )
    }

    fun search(
        query: String,
        providedSuggest: AutoSuggest?,
        isVoiceSearch: Boolean?,
        includeSynonyms: Boolean?,
        songlang: String?,
        language: String?,
        source: String
    ) {
        if (screen == Screen.SEARCH) {
            screen = Screen.SEARCH_RESULTS
            ScreenTracker.trackScreenOpened(Screen.SEARCH_RESULTS.value)
        }
        // A missing or type-1 suggestion is replaced by the high-confidence item stored for this
        // exact query. That item is null if no response for the query has arrived.
        val resolvedSuggest = if (providedSuggest == null || providedSuggest.itemType == 1)
            suggestHelper.getItemWithHighConfidence(query)
        else
            providedSuggest
        // The shown name comes from the suggestion passed in, even when resolvedSuggest replaced
        // it for the request.
        val displayName = providedSuggest?.asname ?: query
        updateLastQuery(displayName)
        // Detaching the pending auto-suggest source stops a late suggestion from replacing the
        // search results.
        removeAutoSuggest?.invoke()
        // Each search adds another source and observer; sources from earlier searches are not
        // removed here.
        results.addSource(
            repository.searchItems(
                query, resolvedSuggest?.astype, resolvedSuggest?.asconf?.toString(),
                resolvedSuggest?.asname, resolvedSuggest?.asid, suggestHelper.getDisplay(query),
                includeSynonyms, songlang, language
            ),
            UniSearchObserver(this, providedSuggest, query, source)
        )
    }

    // Each call adds another source, and none is removed here.
    fun loadTopSearches(contentLang: String) {
        results.addSource(repository.getTopSearches(contentLang), TopSearchObserver(this))
    }

    fun loadTrending(contentLang: String) {
        results.addSource(
            repository.getContentItems(contentLang),
            TrendingObserver(this)
        )
    }

    // Reports the tid and session id current at click time, as set by the last suggestion or
    // search response.
    fun trackAutoSuggestClick(autoSuggest: AutoSuggest) {
        val bundle = SearchAnalytics.buildSearchBundle(
            screen.value,
            SearchSessionManager.get().getSessionId(),
            autoSuggest.keyword,
            SearchSessionManager.get().getTid(),
            autoSuggest.asid
        )

        bundle.let {
            // Only itemType 1 counts as a click; every other type is reported as not-click.
            when (autoSuggest.itemType) {
                1 -> {
                    AnalyticsTracker.trackAutoSuggestClick(it)
                }
                else -> {
                    AnalyticsTracker.trackAutoSuggestNotClick(it)
                }
            }
        }
    }

    fun openSearchResult(
        item: Item,
        query: String,
        lang: String,
        includeSynonyms: Boolean,
        songlang: Boolean,
        filter: String,
        bundle: Bundle?
    ) {
        SearchAnalytics.sendItemEvent(
            screen.value,
            query,
            item,
            "all",
            "Online",
            SearchSessionManager.get().getTid(),
            SearchSessionManager.get().getSessionId(),
            bundle
        )
        // Only a filter equal to ItemType.SONG.type after lowercasing opens as songs; any other
        // filter, including an empty one, opens as a playlist.
        val type: HomeItemType = if (filter.lowercase(Locale.getDefault()) == ItemType.SONG.type)
            HomeItemType.ITEM_SONG
        else
            HomeItemType.ITEM_PLAYLIST

        // Nothing opens until a router has been set through setHomeActivityRouter or setRouter.
        router?.openSearchResults(
            item,
            query,
            lang,
            includeSynonyms, songlang, filter,
            type
        )
    }

    // Playback starts before the recent-search update and analytics. trackItemEvent always runs,
    // and sendItemEvent is skipped when externalAnalytics is true.
    fun playSearchedItem(keyword: String, item: Item, bundle: Bundle?, externalAnalytics: Boolean = false) {
        PlayerConnection.playItemWithOptions(item)
        addRecentSearch(keyword)
        SearchAnalytics.trackItemEvent(
            screen.value,
            keyword,
            item,
            "folder",
            "Online",
            SearchSessionManager.get().getTid(),
            SearchSessionManager.get().getSessionId(),
            bundle
        )
        if (!externalAnalytics) {
            SearchAnalytics.sendItemEvent(
                screen.value,
                keyword,
                item,
                "folder",
                "Online",
                SearchSessionManager.get().getTid(),
                SearchSessionManager.get().getSessionId(),
                bundle
            )
        }
    }

    fun playItem(item: Item, bundle: Bundle?) {
        // Copying into a new Bundle leaves the caller's bundle unchanged.
        val b = Bundle()
        bundle?.let { b.putAll(it) }
        AnalyticsTracker.trackEvent(null, item.id, b)
        PlayerConnection.playItemWithOptions(item)
    }

    fun openItem(item: Item) {
        router?.shareItem(item)
    }

    fun trackSelection(id: String) {
        val bundle = Bundle()
        // Always reports the SEARCH screen, whereas trackVoiceSearch reports the current screen.
        bundle.putString("screen_id", Screen.SEARCH.value.lowercase(Locale.getDefault()))
        AnalyticsTracker.trackEvent(null, id, bundle)
    }

    fun trackVoiceSearch() {
        val bundle = Bundle()
        bundle.putString("screen_id", screen.value.lowercase(Locale.getDefault()))
        AnalyticsTracker.trackEvent(null, "voice_search", bundle)
    }

    fun trackImpression(item: Item, currentTab: Int?) {
        if (!impressionLogged) {
            impressionLogged = true
            AnalyticsTracker.trackRailViewed(item, Screen.SEARCH, currentTab)
        }
    }
}
