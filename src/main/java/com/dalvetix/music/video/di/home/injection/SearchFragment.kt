/*
 * Drives the search screen: the fragment registers itself as listener on the search box and the
 * result layout, and sends typed, recent, top, auto-suggest, voice and redirected queries through
 * onSearchClicked to the view model, whose results reach the layout through an observer. On
 * creation it restores a previously selected result, or runs the query passed in the arguments, or
 * else loads the search home with recent, top and trending searches. A search session is started
 * on attach and stopped on detach, and recent searches are saved on stop. Views are looked up
 * through requireView on each use, so these handlers only work while the fragment's view exists.
 */
package com.dalvetix.music.video.di.home.injection

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.core.Resource
import app.core.WynkCore
import com.dalvetix.core.util.CorePrefManager
import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.domain.CachedLoadItemUseCase
import com.dalvetix.music.video.domain.InsertDownloadStateInItemUseCase
import com.dalvetix.music.video.domain.InsertOnDeviceMapStateInItemUseCase
import com.dalvetix.music.video.domain.LoadItemUseCaseParameter
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.home.ui.FragmentCallback
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.features.search.model.AutoSuggest
import com.dalvetix.music.video.features.search.searchlayout.SearchBox
import com.dalvetix.music.video.features.search.searchlayout.SearchItemFactory
import com.dalvetix.music.video.features.search.searchlayout.SearchLayout
import com.dalvetix.music.video.features.search.searchlayout.SearchQueryListener
import com.dalvetix.music.video.features.search.searchlayout.SearchSectionType
import com.dalvetix.music.video.features.search.searchlayout.SearchViewListener
import com.dalvetix.music.video.search.session.SearchSessionManager
import com.dalvetix.music.video.search.session.VoiceSearchIntents
import com.dalvetix.music.video.di.home.viewmodel.SearchViewModel
import com.dalvetix.music.video.listeners.LoadingTimeoutListener
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.joinWithComma
import com.dalvetix.music.video.view.EmptyStateView
import java.util.HashMap
import javax.inject.Inject

class SearchFragment : BaseFragment(), SearchListener, LoadingTimeoutListener,
    SearchViewListener, SearchQueryListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var corePrefManager: CorePrefManager

    @Inject
    lateinit var homeActivityRouter: HomeActivityRouter

    @Inject
    lateinit var wynkCore: WynkCore

    @Inject
    lateinit var wynkData: WynkData

    /**
     * Assigned in onActivityCreated; any callback that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SearchViewModel

    /**
     * Set in onAttach and cleared in onDetach, so onReload does nothing while the fragment is
     * detached.
     */
    private var callback: FragmentCallback? = null

    override fun getLayoutID(): Int {
        return R.layout.fragment_search
    }

    /**
     * The recent section is added only when the view model has at least one recent search, so no
     * empty section is shown. The cast assumes the factory puts a List<String> in data.
     */
    private fun addRecentSearches() {
        val recentItem = SearchItemFactory.createRecentItem(context, viewModel.getRecentSearches())
        if ((recentItem.data as List<String>).isNotEmpty()) {
            requireView().findViewById<SearchLayout>(ViewIds.searchLayout)
                .addItem(recentItem)
        }
    }

    /**
     * Recent searches are added at once from local state, while top and trending searches are
     * requested for the selected content languages joined with commas; the keyboard is shown last.
     */
    private fun loadSearchHome() {
        addRecentSearches()

        viewModel.loadTopSearches(wynkCore.selectedContentLang.joinWithComma)
        viewModel.loadTrending(wynkCore.selectedContentLang.joinWithComma)

        requireView().findViewById<SearchBox>(ViewIds.searchView).showKeyboard()
    }

    /**
     * When getIntent returns null no activity is started, but the voice search is still tracked;
     * request code 11 is the one onActivityResult checks.
     */
    override fun onVoiceSearchClick() {
        val intent = VoiceSearchIntents.getIntent(context)
        intent?.also {
            startActivityForResult(intent, 11)
        }
        viewModel.trackVoiceSearch()
    }

    override fun getScreenName(): Screen {
        // Maps the view model's screen to a Screen constant by name; valueOf throws
        // IllegalArgumentException if no constant has that name.
        return Screen.valueOf(viewModel.screen.name)!!

    }

    override fun getFragmentTag(): String {
        return javaClass.name + "." + Screen.SEARCH.value
    }

    override fun getScreen(): Screen {
        return Screen.SEARCH
    }

    override fun onQueryClear(closeClicked: Boolean) {
        requireView().findViewById<SearchLayout>(ViewIds.searchLayout).hideAutoSuggest()
    }


    /**
     * Hides the suggestion list, tracks the click and logs an auto_suggest event with the
     * lower-cased search screen id before running the search.
     */
    override fun onAutoSuggestClick(autoSuggest: AutoSuggest) {
        requireView().findViewById<SearchLayout>(ViewIds.searchLayout).hideAutoSuggest()

        //track the auto suggest click
        viewModel.trackAutoSuggestClick(autoSuggest)

        Bundle().apply {
            putString(
                "screen_id",
                Screen.SEARCH.value.toLowerCase()
            )
        }.also {
            AnalyticsTracker.trackEvent(null,"auto_suggest",it)
        }

        // A null keyword becomes an empty query, and asg is set to true only on this path.
        onSearchClicked(autoSuggest.keyword ?: "",autoSuggest,asg = true,lang = corePrefManager.getAppLanguage(), contentLangs = wynkCore.selectedContentLang.joinWithComma,source = "auto_suggest")

    }

    /**
     * Only the RECENT section is removed from the layout here; the view model is asked to observe
     * the account first.
     */
    override fun clearRecentSearches() {
        viewModel.observeAccount()
        requireView().findViewById<SearchLayout>(ViewIds.searchLayout).also {


            it.removeSection(SearchSectionType.RECENT)
        }
    }

    override fun onDownloadButtonClick(item: Item, extras: Bundle?) {
        downloadButtonClicked(item)

    }

    override fun onTrendingSearchesClick(item: Item, bundle: Bundle?) {
        viewModel.playItem(item,bundle)
    }

    //on item clicked from search result.
    override fun onItemClick(item: Item, extras: Bundle?) {
        viewModel.playSearchedItem(
            requireView().findViewById<SearchBox>(ViewIds.searchView).getSearchQuery(),
            item,
            extras
        )
    }

    override fun onOverflowClick(item: Item?) {
        timber.log.Timber.d("onOverflowClick")
    }

    /**
     * The play entry plays the item with the current box text and no extras; the share entry opens
     * the item directly when it has a short url.
     */
    override fun onOverflowClick(item: Item, id: Int) {
        val contentId = item.basicShortUrl
        when (id) {
            (R.id.play) -> {
                viewModel.playSearchedItem(
                    requireView().findViewById<SearchBox>(ViewIds.searchView).getSearchQuery(),
                    item,
                    null,
                    true
                )
            }

            /**
             * Without a short url the item is loaded first.
             */
            (R.id.share) -> {
                if (contentId.isNullOrEmpty() ) {
                   // fetchItem builds a fresh use case on each call and loads the item by id and
                   // type.
                   fetchItem(item.id,item.type)
                } else {
                    viewModel.openItem(item)
                }
            }
        }
    }

    override fun onRecentSearchesClick(s: String) {
        viewModel.trackSelection("recent")
        onSearchClicked(s, source = "recent", lang = corePrefManager.getAppLanguage(), contentLangs = wynkCore.selectedContentLang.joinWithComma)
    }

    override fun openDeepLink(deepLink: String, bundle: Bundle?) {
    }

    override fun onRailScrolled(item: Item, screen: Screen, rowNumber: Int) {
        //ignore
    }

    override fun onTrendingSearchViewed(item: Item, position: Int?) {
        //track impression.
        viewModel.trackImpression(item, position)
    }

    /**
     * The box shows the suggestion's asname when a suggestion is given, otherwise the query
     * itself, but the view model is always searched with the original query. For example, a
     * suggestion with keyword "a" and asname "b" shows "b" in the box and searches "a". Loading is
     * shown before the search starts.
     */
    override fun onSearchClicked(
        query: String,
        autoSuggest: AutoSuggest?,
        display: Boolean?,
        asg: Boolean?,
        lang: String?,
        contentLangs: String?,
        source: String
    ) {
        requireView().findViewById<SearchLayout>(ViewIds.searchLayout).also {
            it.hideAutoSuggest()
            val requiredQuery = if (autoSuggest != null) autoSuggest.asname else query
            requireView().findViewById<SearchBox>(ViewIds.searchView)
                .setQuery(requiredQuery,false)
            it.showLoading()
        }
        viewModel.search(query,autoSuggest,display,asg,lang,contentLangs,source = source)
    }

    /**
     * Re-runs the search with whatever text the box currently holds.
     */
    override fun onSearchBoxClicked() {
        onSearchClicked(
            requireView().findViewById<SearchBox>(ViewIds.searchView).getSearchQuery(),
            source = "search_box"
        )
    }

    override fun onQuerySubmit(query: String) {
        onSearchClicked(query, source = "search_box")
    }

    /**
     * Auto-suggest is skipped when the text matches the last query ignoring case, so "Rock" after
     * "rock" loads nothing.
     */
    override fun onQueryChange(query: String) {
        if (!query.equals(viewModel.lastQuery, true)) {
            viewModel.loadAutoSuggest(query, false)
        }
    }

    override fun onSearchIconPressed() {
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The router is set on the view model before any listener or search can reach it.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel::class.java).also {
                it.setRouter(homeActivityRouter)
            }

        requireView().findViewById<SearchBox>(ViewIds.searchView).setSearchViewListener(this)
        requireView().findViewById<SearchBox>(ViewIds.searchView).setSearchQueryListener(this)
        requireView().findViewById<SearchLayout>(ViewIds.searchLayout).setSearchListener(this)
        viewModel.active = true

        // The observer is registered before the redirected search below starts, and it is bound to
        // the view lifecycle, so it is removed when the view is destroyed.
        viewModel.results.observe(viewLifecycleOwner, SearchLayoutObserver<Any>(this) as Observer<Resource<Any>>)
        var shouldExecSearchHome = true
        val redirectQuery = arguments?.getString("searchQuery")
        requireView().findViewById<SearchLayout>(ViewIds.searchLayout).also {
            it.findViewById<EmptyStateView>(ViewIds.emptyView).setOnLoadingTimeoutListener(this)
            val searchItem = viewModel.selectedSearchItem
            // A previously selected search item wins over a redirect query; the search home loads
            // only when neither is present.
            when {
                searchItem != null -> {
                    it.showResults(
                        requireView().findViewById<SearchBox>(ViewIds.searchView).getSearchQuery(),
                        searchItem
                    )
                    shouldExecSearchHome = false
                }
                redirectQuery != null -> {
                    onSearchClicked(redirectQuery, source = "search_box")
                    shouldExecSearchHome = false
                }
            }
        }

        if (shouldExecSearchHome) {
            loadSearchHome()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data from request code 11 is used, and the first
        // recognition result becomes the query.
        if (requestCode == 11) {
            if (resultCode == RESULT_OK && null != data) {
                val result = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                onSearchClicked(result[0], source = "voice_search")
            }
        }
    }

    /**
     * The search session is started before the host is checked; a host that does not implement
     * FragmentCallback makes onAttach throw ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        SearchSessionManager.getInstance().start()
        if (context !is FragmentCallback) {
            throw ClassCastException(("$context must implement FragmentCallback"))
        }
        callback = context
    }

    /**
     * Each call returns a new empty map, and setHorizontalPosition below keeps nothing, so no rail
     * positions are stored for this screen.
     */
    override fun getHorizontalOffsets(): Map<String, Int> {
        return HashMap()
    }

    override fun setHorizontalPosition(railId: String?, indexInRail: Int, offset: Int) {

    }

    override fun getHorizontalPositions(): Map<String, Int> {
        return HashMap()
    }

    /**
     * Opens the result with the current box text, the selected content languages and the item's
     * own id, passing the two fixed flags true and false.
     */
    override fun onMoreClick(item: Item, itemViewType: ItemViewType, extras: Bundle?) {
        viewModel.openSearchResult(
            item,
            requireView().findViewById<SearchBox>(ViewIds.searchView).getSearchQuery(),
            wynkCore.selectedContentLang.joinWithComma, true, false,item.id,extras
        )
    }

    /**
     * The callback is cleared before the session is stopped, so onReload cannot reach the host
     * after detach.
     */
    override fun onDetach() {
        super.onDetach()
        callback = null
        SearchSessionManager.getInstance().stop()
    }

    override fun onStop() {
        // Recent searches are saved on each stop, before the keyboard is hidden and super.onStop
        // runs.
        viewModel.saveRecentSearches()
        requireView().findViewById<SearchBox>(ViewIds.searchView).hideKeyboard()
        super.onStop()
    }

    /**
     * When the empty view reports a loading timeout, it switches to its error view.
     */
    override fun onTimeout() {
        requireView().findViewById<EmptyStateView>(ViewIds.emptyView).showErrorView()
    }

    override fun onReload() {
        callback?.onHomeResumed()
    }

    override fun onTopSearchesClick(s: String) {
        viewModel.trackSelection("top")
        onSearchClicked(s,lang = corePrefManager.getAppLanguage(), contentLangs = wynkCore.selectedContentLang.joinWithComma,source = "top")
    }

    /**
     * The use case inserts download state and on-device map state into the loaded item, and the
     * observer is registered with the fragment's lifecycle before loadItem is called.
     */
    private fun fetchItem(itemId : String, type : ItemType) {
        val fetchItemUseCase = CachedLoadItemUseCase(
            wynkData,
            InsertDownloadStateInItemUseCase(wynkData),
            InsertOnDeviceMapStateInItemUseCase(wynkData)
        )
        // the observer gets a way to reach itself so it can detach once the item arrives
        lateinit var itemObserver: ItemResultObserver
        // The lambda reads the lateinit local only when invoked, which is after this assignment,
        // so the observer can reach itself.
        itemObserver = ItemResultObserver(this, fetchItemUseCase) { itemObserver }
        fetchItemUseCase.result.observe(this, itemObserver)
        fetchItemUseCase.loadItem(
            LoadItemUseCaseParameter(
                itemId,
                type
            )
        )
    }

    /**
     * Gives code in the same module access to the view model's openItem.
     */
    internal fun openItem(item: Item) = viewModel.openItem(item)

    companion object {
        // The bundle may carry a "searchQuery" string, which onActivityCreated runs as a search.
        fun newInstance(bundle: Bundle? = null): SearchFragment {
            return SearchFragment().apply {
                this.arguments = bundle
            }
        }
    }
}

/**
 * Reads the content languages from WynkCore on each access, so every query uses the current
 * selection.
 */
private val WynkCore.selectedContentLang: List<String> get() = getSelectedContentLang()
