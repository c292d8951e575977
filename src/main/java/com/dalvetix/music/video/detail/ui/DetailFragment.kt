/*
 * Shows one list screen, chosen by the "screen" argument, in a RecyclerView backed by
 * DetailViewModel. Arguments are copied into fields first, then onViewCreated picks list or grid
 * mode and sets up the toolbar, recycler, optional search box and view model. LiveData observers
 * then drive the views: item updates switch between the empty-state view and the list, loading
 * updates show or hide the empty-state view, and on ALL_PLAYLISTS a toast from a ViewStub is shown
 * or hidden. Scrolling near the end requests the next page, guarded by isLoading, which the item
 * observer clears again. Clicks, overflow actions, search callbacks and voice results are
 * forwarded to the view model.
 */
package com.dalvetix.music.video.detail.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.util.isNotNullAndEmpty
import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.events.FragmentAnimationListener
import com.dalvetix.music.video.domain.CachedLoadItemUseCase
import com.dalvetix.music.video.domain.InsertDownloadStateInItemUseCase
import com.dalvetix.music.video.domain.InsertOnDeviceMapStateInItemUseCase
import com.dalvetix.music.video.domain.LoadItemUseCaseParameter
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.decoration.GridSpacingDecoration
import com.dalvetix.music.video.modules.search.ListStyle
import com.dalvetix.music.video.modules.search.SpacingItemDecoration
import com.dalvetix.music.video.di.home.state.ContentAdapter as DetailAdapter
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.features.mymusic.viewmodel.DetailViewModel
import com.dalvetix.music.video.features.search.model.SearchQuery
import com.dalvetix.music.video.features.search.searchlayout.SearchBox
import com.dalvetix.music.video.features.search.searchlayout.SearchQueryListener
import com.dalvetix.music.video.features.search.searchlayout.SearchViewListener
import com.dalvetix.music.video.search.session.SearchAnalytics
import com.dalvetix.music.video.search.session.SearchSessionManager
import com.dalvetix.music.video.search.session.VoiceSearchIntents
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.listeners.LoadingTimeoutListener
import com.dalvetix.music.video.util.AnalyticsTracker as ViewAnalytics
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.EmptyStateView
import com.dalvetix.music.video.view.widget.ToastLayout
import javax.inject.Inject
import timber.log.Timber

class DetailFragment : BaseFragment(), ListItemClickListener, LoadingTimeoutListener,
    SearchViewListener, SearchQueryListener, FragmentAnimationListener {

    /**
     * Used only by fetchItem, to build the use cases that load a single item before sharing it.
     */
    @Inject
    lateinit var wynkData: WynkData

    /**
     * Handed to the view model through detailViewModel.init in onViewCreated.
     */
    @Inject
    lateinit var homeActivityRouter: HomeActivityRouter

    /**
     * Builds DetailViewModel scoped to this fragment in onViewCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set only by addSearchView on ALL_SONGS and OFFLINE_SEARCH and null on other screens, so
     * every use goes through a safe call.
     */
    internal var searchView: SearchBox? = null
    /**
     * Read from "voice_search"; when true, onViewCreated starts voice search as its last step,
     * which has an effect only if a search box was created.
     */
    private var openVoiceSearch: Boolean = false
    /**
     * Query text taken from the SearchQuery in the "searchQuery" argument and passed with every
     * item click and play action.
     */
    private var searchQuery: String? = null
    /**
     * Holds a Screen constant name; getScreen passes it to Screen.valueOf, which throws
     * IllegalArgumentException when no constant has that name.
     */
    private var screenName: String = Screen.ALL_SONGS.value
    /**
     * Adapter view type from the arguments; it decides list or grid mode and is handed to the
     * adapter.
     */
    private var itemViewType: Int = -1
    private var itemId: String? = null
    private var itemType: String? = null
    private var title: String? = null
    /**
     * Distance from the end at which the next page is requested, e.g. 40 items with item 35 last
     * visible gives 35 >= 40 - 5, so a fetch starts.
     */
    private var visibleThreshold = 5
    internal var lastVisibleItem: Int = 0
    internal var totalItemCount: Int = 0
    /**
     * True from a page request until the next item emission, so repeated scroll callbacks do not
     * fire duplicate fetches; setLoading also writes it.
     */
    internal var isLoading: Boolean = false
    /**
     * A ViewStub can be inflated only once, so this flag, set by the inflate listener, tells the
     * toast observer whether it still has to inflate.
     */
    internal var isDownloadToastInflated: Boolean = false
    internal var itemList: List<Item>? = null
    /**
     * Set by the inflate listener only when the inflated view is a ToastLayout.
     */
    internal var downloadToast: ToastLayout? = null
    /**
     * Chosen by resolveListStyle before initViews reads it to pick the layout manager and
     * decoration.
     */
    private var uiMode = Mode.LIST

    internal lateinit var detailViewModel: DetailViewModel
    private lateinit var detailAdapter: DetailAdapter
    private lateinit var spaceItemDecoration: RecyclerView.ItemDecoration
    private lateinit var mLayoutManager: RecyclerView.LayoutManager


    /**
     * Converts the stored name on every call, so the result follows any later readArguments call;
     * getScreenName returns the same value.
     */
    override fun getScreen(): Screen {
        return Screen.valueOf(screenName)
    }

    override fun getScreenName(): Screen {
        return Screen.valueOf(screenName)
    }

    /**
     * Screen events are sent for every screen except ALL_SONGS, ALL_PLAYLISTS and RECENTLY_PLAYED.
     */
    override fun shouldSendScreenEvents(): Boolean {
        return !screenName.equals(Screen.ALL_SONGS.value) && !screenName.equals(Screen.ALL_PLAYLISTS.value)
                && !screenName.equals(Screen.RECENTLY_PLAYED.value)
    }

    override fun getFragmentTag(): String {
        return DetailFragment::class.java.name
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_detail
    }

    /**
     * The five grid view types give GRID; every other value, song and playlist rows included,
     * gives LIST.
     */
    private fun resolveListStyle() {
        uiMode = if (itemViewType == ItemViewType.ITEM_GRID_PLAYLIST.id || itemViewType == ItemViewType.ITEM_GRID_ARTIST.id
            || itemViewType == ItemViewType.ITEM_SQUARE_LARGE.id || itemViewType == ItemViewType.ITEM_SQUARE_MEDIUM.id
            || itemViewType == ItemViewType.ITEM_GRID_VIDEO.id
        ) {
            Mode.GRID
        } else if (itemViewType == ItemViewType.ITEM_SONG.id || itemViewType == ItemViewType.ITEM_PLAYLIST.id) {
            Mode.LIST
        } else {
            Mode.LIST
        }
    }

    /**
     * Only UNFINISHED_PLAYLISTS, DETAIL_SCREEN and SEARCH_RESULTS get a title and become the
     * activity's action bar; the back-navigation listener is set on every screen.
     */
    private fun setUpToolbar() {
        when (getScreen()) {

            Screen.UNFINISHED_PLAYLISTS -> {
                requireView().findViewById<Toolbar>(R.id.detail_toolbar).title = (getString(R.string.unfinished_playlists))
                configureActivityToolbar()
            }


            Screen.DETAIL_SCREEN -> {
                requireView().findViewById<Toolbar>(R.id.detail_toolbar).title = (title ?: getString(R.string.detail_title))
                configureActivityToolbar()
            }

            Screen.SEARCH_RESULTS -> {
                // With arguments the title is built from their SearchQuery, e.g. filter "SONGS"
                // and query "love" give "Songs - Love"; without arguments it falls back to title,
                // then to the default search string.
                requireView().findViewById<Toolbar>(R.id.detail_toolbar)
                    .title = (if (arguments != null) SearchAnalytics.getSearchQuery(
                                    arguments!!
                            ).filter.toLowerCase().capitalize() + " - " + SearchAnalytics.getSearchQuery(arguments!!).query.capitalize() else title
                            ?: getString(R.string.title_search))
                configureActivityToolbar()
            }
        }
        requireView().findViewById<Toolbar>(R.id.detail_toolbar).setNavigationOnClickListener(View.OnClickListener { activity?.onBackPressed() })
    }

    /**
     * Resets the flag each time the view is created, because a new view comes with a new,
     * uninflated stub.
     */
    private fun initInflateListener() {
        isDownloadToastInflated = false
        requireView().findViewById<ViewStub>(R.id.view_stub).setOnInflateListener { _, inflated ->
            downloadToast = inflated as? ToastLayout
            isDownloadToastInflated = true
        }
    }

    /**
     * Makes the fragment toolbar the support action bar with an up arrow and turns on the options
     * menu so onCreateOptionsMenu is called.
     */
    private fun configureActivityToolbar() {
        val activity = activity as AppCompatActivity
        activity.setSupportActionBar(activity.findViewById<Toolbar>(R.id.detail_toolbar))
        setHasOptionsMenu(true)
        val x = activity.supportActionBar
        x?.setDisplayHomeAsUpEnabled(true)
        x?.setDisplayShowHomeEnabled(true)
        ViewUtils.show(requireView().findViewById<Toolbar>(R.id.detail_toolbar))
    }

    /**
     * Order matters: readArguments runs before resolveListStyle and initViews, which read its
     * fields, and the observers are added only after the view model exists and has been given the
     * router.
     */
    override fun onViewCreated(view: View, savedInstance: Bundle?) {
        super.onViewCreated(view, savedInstance)
        readArguments()
        resolveListStyle()
        setListener(this)
        initInflateListener()
        initViews(view)
        detailViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                DetailViewModel::class.java)
        detailViewModel.init(homeActivityRouter)
        // Registered as a lifecycle observer so the view model receives this fragment's lifecycle
        // events.
        lifecycle.addObserver(detailViewModel)
        initDataObserver()
        initLoadingObserver()
        initDownloadingToastObserver()
        if (openVoiceSearch) {
            searchView?.startVoiceSearch()
        }
    }

    /**
     * Only ALL_PLAYLISTS observes this; a null value hides the toast and any other value shows it.
     */
    private fun initDownloadingToastObserver() {
        if (getScreen() == Screen.ALL_PLAYLISTS) {
            detailViewModel.getDownloadingToastLiveData().observe(viewLifecycleOwner, Observer { visible ->
                // The toast lives in the view stub and is only inflated on first use
                if (!isDownloadToastInflated) {
                    requireView().findViewById<ViewStub>(R.id.view_stub).inflate()
                }
                downloadToast?.let {
                    if (visible != null) ViewUtils.show(it) else ViewUtils.hide(it)
                }
            })
        }
    }

    /**
     * Called from both onAttach and onViewCreated; each call overwrites only fields whose keys are
     * present, and a null "screen" value is ignored.
     */
    private fun readArguments() {
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("screen") && arguments.getString("screen") != null) {
                screenName = arguments.getString("screen")!!

            }
            if (arguments.containsKey("itemViewType")) {
                itemViewType = arguments.getInt("itemViewType")
            }
            if (arguments.containsKey("itemId")) {
                itemId = arguments.getString("itemId")
            }
            if (arguments.containsKey("itemType")) {
                itemType = arguments.getString("itemType")
            }
            if (arguments.containsKey("title")) {
                title = arguments.getString("title")
            }

            if (arguments.containsKey("voice_search")) {
                openVoiceSearch = arguments.getBoolean("voice_search")
            }
            if (arguments.containsKey("searchQuery")) {
                searchQuery = (arguments.getSerializable("searchQuery") as SearchQuery).query
            }
        }
    }

    /**
     * Called by the empty-state view when loading times out; the search box is hidden except on
     * offline search, where it stays visible.
     */
    override fun onTimeout() {
        if (itemList.isNotNullAndEmpty()) {
            showErrorView()
        }
        if (getScreenName() != Screen.OFFLINE_SEARCH) {
            searchView?.let { ViewUtils.hide(it) }
        }
    }

    /**
     * A null list leaves the adapter untouched; on offline search the list scrolls back to the top
     * so new matches start in view.
     */
    internal fun setAdapterData(items: List<Item>?, listStyle: ListStyle = ListStyle.NONE, text: String? = "") {
        items?.let {
            detailAdapter.updateItems(getScreen(), it, listStyle, text)
            if (getScreenName() == Screen.OFFLINE_SEARCH) {
                requireView().findViewById<RecyclerView>(R.id.detail_recycler).scrollToPosition(0)
            }
        }
    }

    /**
     * Offline search keeps its box visible, so this and showSearchView do nothing there.
     */
    internal fun hideSearchView() {
        if (getScreenName() != Screen.OFFLINE_SEARCH) {
            searchView?.let { ViewUtils.hide(it) }
        }
    }

    internal fun showSearchView() {
        if (getScreenName() != Screen.OFFLINE_SEARCH) {
            searchView?.let { ViewUtils.show(it) }
        }
    }

    /**
     * LIST uses a LinearLayoutManager with row spacing and GRID a two-column GridLayoutManager,
     * both with 8 dp spacing; GridLayoutManager extends LinearLayoutManager, which lets
     * checkPagination cast either one.
     */
    private fun initViews(view: View) {
        if (getScreen() == Screen.OFFLINE_SEARCH) {
            context?.let { requireView().findViewById<ConstraintLayout>(R.id.parent_view).setBackgroundColor(ViewUtils.getColor(it, R.color.color_white)) }
        }
        setUpToolbar()
        when (uiMode) {
            Mode.LIST -> {
                mLayoutManager = LinearLayoutManager(context)
                spaceItemDecoration = SpacingItemDecoration(ViewUtils.dpToPixels(8))
            }
            Mode.GRID -> {
                mLayoutManager = GridLayoutManager(context, 2)
                spaceItemDecoration = GridSpacingDecoration(ViewUtils.dpToPixels(8))
            }
        }
        detailAdapter = DetailAdapter(itemViewType, this, getScreen())
        requireView().findViewById<RecyclerView>(R.id.detail_recycler).apply {
            layoutManager = mLayoutManager
            adapter = detailAdapter
            addItemDecoration(spaceItemDecoration)
            // Every scroll event rechecks whether the next page is due.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    checkPagination(recyclerView)
                }
            })
        }
        // Makes this fragment receive the empty-state view's timeout callback.
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).setOnLoadingTimeoutListener(this)
        addSearchView(view)
    }

    /**
     * Every emission clears isLoading, which allows pagination again. SUCCESS and ERROR are both
     * end states: a null or empty list shows the error view except on offline search; otherwise
     * the list is shown with a section style. For example, offline search with ERROR and items
     * shows them with a HEADER. Any other status shows the progress view.
     */
    private fun initDataObserver() {
        detailViewModel.getItemsLiveData().observe(viewLifecycleOwner, Observer { resource ->
            isLoading = false
            itemList = resource.data
            when (resource.status) {
                Status.SUCCESS, Status.ERROR -> {
                    if (itemList.isNullOrEmpty() && getScreenName() != Screen.OFFLINE_SEARCH) {
                        hideSearchView()
                        showErrorView()
                    } else {
                        hideProgressBar()
                        showSearchView()
                        setAdapterData(itemList, resolveSection(resource.status), searchView?.searchQuery)
                    }
                }
                else -> showProgressBar()
            }
        })
    }

    /**
     * Offline search never paginates; other screens read the last visible position and item count
     * on every scroll.
     */
    internal fun checkPagination(recyclerView: RecyclerView) {

        if (getScreenName() == Screen.OFFLINE_SEARCH) {
            return
        }
        lastVisibleItem = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        totalItemCount = (recyclerView.layoutManager as LinearLayoutManager).itemCount
        // Request the next page once the last visible item is within the threshold of the end
        if (!isLoading && lastVisibleItem >= totalItemCount - visibleThreshold) {
            // Set before the request so that scroll events arriving before the data skip the
            // fetch.
            isLoading = true
            detailViewModel.fetchNextPage(getScreen(), arguments)
        }
    }

    /**
     * Only ALL_SONGS and OFFLINE_SEARCH get a search box. The stub's layout is switched to the
     * search layout before inflating; the download toast uses the same stub only on ALL_PLAYLISTS,
     * so the two never meet on one screen.
     */
    private fun addSearchView(view: View) {
        if (getScreen() == Screen.ALL_SONGS || getScreen() == Screen.OFFLINE_SEARCH) {
            requireView().findViewById<ViewStub>(R.id.view_stub).layoutResource = R.layout.include_search
            requireView().findViewById<ViewStub>(R.id.view_stub).inflate()
            searchView = view.findViewById<SearchBox>(R.id.view_stub)
            searchView?.setHint(getString(R.string.hint_offline_search_box))
            searchView?.setColors(R.color.color_grey_darkest, R.drawable.bg_edittext_search_white)
            searchView?.setSearchViewListener(this)
            if (getScreen() == Screen.OFFLINE_SEARCH) {
                searchView?.setVisible(true)
                searchView?.setSearchStartOffset(0)
                searchView?.setSearchQueryListener(this)
                // Touching the screen clears the search focus; returning false leaves the touch
                // unconsumed.
                view.setOnTouchListener { _, _ ->
                    searchView?.clearFocus()
                    false
                }
            }
        }
    }

    /**
     * The empty-state view doubles as the loading indicator, and writing isLoading here means a
     * true loading value also holds back pagination.
     */
    private fun setLoading(isLoading: Boolean) {
        this.isLoading = isLoading
        if (this.isLoading) {
            Timber.d("show progress")
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).show()
        } else {
            Timber.d("hide progress")
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).hide()
        }
    }

    /**
     * Only offline search gets a section: SUCCESS gives FOOTER, ERROR gives HEADER, and every
     * other case gives NONE.
     */
    internal fun resolveSection(status: Status): ListStyle {
        return if (getScreen() == Screen.OFFLINE_SEARCH && status === Status.SUCCESS) {
            ListStyle.FOOTER
        } else if (getScreen() == Screen.OFFLINE_SEARCH && status === Status.ERROR) {
            ListStyle.HEADER
        } else {
            ListStyle.NONE
        }
    }

    override fun onSearchIconPressed() {
        loadMoreResults()
    }

    override fun onSearchBoxClicked() {
        loadMoreResults()
    }

    /**
     * Captures the query before clearing the box, requests a page, opens online search with that
     * query and logs "get_more_results" with the lowercased screen id.
     */
    private fun loadMoreResults() {
        val query = searchView?.searchQuery
        searchView?.clearSearch()
        detailViewModel.fetchNextPage(getScreen(), arguments)
        detailViewModel.openOnlineSearch(query)
        val bundle = Bundle()
        bundle.putString("screen_id", getScreenName().value.toLowerCase())
        bundle.putString("keyword", query)
        ViewAnalytics.trackEvent(null, "get_more_results", bundle)
    }

    /**
     * Every text change filters the offline items.
     */
    override fun onQueryChange(query: String) {
        detailViewModel.searchOfflineItem(query)
    }

    /**
     * The box is cleared, but the search still uses the submitted text because it arrived as the
     * parameter.
     */
    override fun onQuerySubmit(query: String) {
        searchView?.clearSearch()
        onQueryChange(query)
        detailViewModel.submitQuery(query)
    }

    /**
     * Hides the list and fills the empty-state view by screen; on ALL_SONGS without storage
     * permission it shows an allow button without a loader, and onReload turns that press into
     * onPrimaryAction.
     */
    internal fun showErrorView() {
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).show()
        ViewUtils.hide(requireView().findViewById<RecyclerView>(R.id.detail_recycler))
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).showErrorView()
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).setErrorText(errorText)
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).setErrorSubtext(errorSubtext)
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).setErrorImage(errorImage)
        if (getScreen() == Screen.ALL_SONGS && !hasStoragePermission()) {
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).showHideCta(true)
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).showLoaderOnCtaClick(false)
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).ctaText = getString(R.string.text_allow)
        } else {
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).showHideCta(false)
            requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).showLoaderOnCtaClick(true)

        }
    }

    /**
     * ALL_SONGS and ALL_PLAYLISTS share the my-music image; all other screens use the generic
     * error image.
     */
    private val errorImage: Int
        get() {
            return when (getScreen()) {
                Screen.ALL_SONGS, Screen.ALL_PLAYLISTS -> R.drawable.ic_empty_state_my_music
                else -> R.drawable.ic_error
            }
        }

    /**
     * ALL_SONGS picks its subtext by storage permission; ALL_PLAYLISTS reuses the offline songs
     * subtext.
     */
    private val errorSubtext: String
        get() = when (getScreen()) {
            Screen.ALL_SONGS -> if (!hasStoragePermission()) getString(R.string.error_all_offline_songs_permission_subtext) else getString(R.string.error_all_offline_songs_subtext)
            Screen.ALL_PLAYLISTS -> getString(R.string.error_all_offline_songs_subtext)
            Screen.RECENTLY_PLAYED -> getString(R.string.error_recently_played_subtext)
            else -> getString(R.string.error_no_data_subtext)
        }

    /**
     * Chosen the same way as errorSubtext, screen by screen.
     */
    private val errorText: String
        get() = when (getScreen()) {
            Screen.ALL_SONGS -> if (!hasStoragePermission()) getString(R.string.error_all_offline_songs_permission_text) else getString(R.string.error_all_offline_songs_text)
            Screen.ALL_PLAYLISTS -> getString(R.string.error_all_offline_songs_text)
            Screen.RECENTLY_PLAYED -> getString(R.string.error_recently_played_text)
            else -> getString(R.string.error_no_data_text)
        }

    /**
     * On ALL_SONGS without storage permission a reload runs onPrimaryAction; otherwise data is
     * loaded again from the arguments.
     */
    override fun onReload() {
        if (getScreen() == Screen.ALL_SONGS && !hasStoragePermission()) {
            onPrimaryAction()
        } else {
            detailViewModel.initData(arguments, getScreen())
        }
    }

    /**
     * The reverse of showProgressBar: the empty-state view is hidden and the list shown.
     */
    internal fun hideProgressBar() {
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).hide()
        ViewUtils.show(requireView().findViewById<RecyclerView>(R.id.detail_recycler))
    }

    override fun onOfflineSearchHeaderClick() {
        detailViewModel.onScreenSelected(arguments, getScreen())
    }

    internal fun showProgressBar() {
        ViewUtils.hide(requireView().findViewById<RecyclerView>(R.id.detail_recycler))
        requireView().findViewById<EmptyStateView>(R.id.empty_view_detail).show()
    }

    /**
     * A null loading value counts as false.
     */
    private fun initLoadingObserver() {
        detailViewModel.getLoadingLiveData().observe(viewLifecycleOwner, Observer { loading ->
            setLoading(loading == true)
        })
    }

    public override fun onItemClick(item: Item, bundle: Bundle?) {
        Timber.d(item.id)
        detailViewModel.onItemClick(item, bundle,false, searchQuery)
    }

    /**
     * Delete shows loading first; share with no short URL loads the full item before sharing; play
     * passes true where a row click passes false.
     */
    public override fun onOverflowClick(item: Item, menuItemId: Int) {
        when (menuItemId) {
            R.id.delete -> {
                setLoading(true)
                detailViewModel.deleteDownloadedSong(item)
            }

            R.id.share -> {
                if (item.basicShortUrl.isNullOrEmpty()) {
                    fetchItem(item.id, item.type)
                } else {
                    detailViewModel.shareItem(item)
                }
            }
            R.id.play-> {
                detailViewModel.onItemClick(item, null, true, searchQuery)
            }
            R.id.download -> downloadButtonClicked(item)
        }
    }

    /**
     * Builds the use cases on each call. The observer is a lateinit var so the lambda can refer to
     * itself: it removes itself on the first SUCCESS, so one fetch leads to at most one share, and
     * ignores other statuses.
     */
    private fun fetchItem(id: String, type: ItemType) {
        val insertDownloadStateInItemUseCase = InsertDownloadStateInItemUseCase(wynkData)
        val insertOnDeviceMapStateInItemUseCase = InsertOnDeviceMapStateInItemUseCase(wynkData)
        val cachedLoadItemUseCase = CachedLoadItemUseCase(wynkData, insertDownloadStateInItemUseCase, insertOnDeviceMapStateInItemUseCase)
        lateinit var itemObserver: Observer<Resource<Item>>
        itemObserver = Observer { resource ->
            if (resource.status == Status.SUCCESS) {
                cachedLoadItemUseCase.result.removeObserver(itemObserver)
                resource.data?.let { detailViewModel.shareItem(it) }
            }
        }
        cachedLoadItemUseCase.result.observe(this, itemObserver)
        cachedLoadItemUseCase.execute(LoadItemUseCaseParameter(id, type))
    }

    override fun onDownloadButtonClick(item: Item, bundle: Bundle?) {
        downloadButtonClicked(item, bundle)
    }

    /**
     * This overload has no action here.
     */
    override fun onOverflowClick(item: Item?) {}

    /**
     * Without an enter animation, the screen selection is reported to the view model at once.
     */
    override fun openedWithoutAnimation() {
        detailViewModel.onScreenSelected(arguments, getScreen())
    }

    override fun onEnterAnimationEnded() {
    }

    override fun onOfflineSearchFooterClick() {
        detailViewModel.openItemFragment(false)
    }

    /**
     * Offline search launches the speech recognizer when an intent is available; other screens ask
     * the view model to open the item fragment with true.
     */
    override fun onVoiceSearchClick() {
        if (getScreen() == Screen.OFFLINE_SEARCH) {
            detailViewModel.sendOnVoiceSearchClickEvent(getScreen())
            val searchIntent = VoiceSearchIntents.getSearchIntent(context)
            if (searchIntent != null) startActivityForResult(searchIntent, 11)

        } else {
            detailViewModel.openItemFragment(true)
        }
    }

    /**
     * The close button clears the box and requests a page; any other clear reloads data from the
     * arguments.
     */
    override fun onQueryClear(closeClicked: Boolean) {
        if (closeClicked) {
            searchView?.clearSearch()
            detailViewModel.fetchNextPage(getScreen(), arguments)
        } else {
            detailViewModel.initData(arguments, getScreen())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 11 carries the voice search result
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // The first recognised phrase becomes the query, passed with true.
                searchView?.setSearchQuery(result[0], true)
            }
        }
    }

    /**
     * Arguments are read here as well because getScreen is needed before the view exists; offline
     * search starts a search session here, and onDetach stops it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        readArguments()
        if (getScreen() == Screen.OFFLINE_SEARCH){
            SearchSessionManager.getInstance().run { resetTid(); start() }
        }
    }

    override fun onDetach() {
        super.onDetach()
        if (getScreen() == Screen.OFFLINE_SEARCH){
            SearchSessionManager.getInstance().run { resetTid(); stop() }
        }

    }

    /**
     * Only UNFINISHED_PLAYLISTS adds a menu, which holds the stop action.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (getScreen() == Screen.UNFINISHED_PLAYLISTS && inflater != null){
            inflater.inflate(R.menu.menu_unfinished, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The stop item stops downloads and logs the "stop_all_manual_click" event before normal
        // handling continues.
        if (item?.itemId == R.id.menu_stop) {
            detailViewModel.stopDownload()
            AnalyticsTracker.trackItemRentingFailed(null, null, "stop_all_manual_click")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * layoutType is not read in this file; only the constant chosen matters.
     */
    internal enum class Mode(var layoutType: Int) {
        LIST(0), GRID(1);
    }

    companion object {
        /**
         * The bundle becomes the fragment arguments; a null bundle leaves every field at its
         * default, so the screen is ALL_SONGS.
         */
        fun newInstance(screenBundle: Bundle?): DetailFragment {
            val fragment = DetailFragment()
            fragment.arguments = screenBundle
            return fragment
        }
    }
}
