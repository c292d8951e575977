/*
 * Shows a vertical feed of layout rows for either the home or the trending page, chosen from the
 * "screen" argument, and passes user actions to HomeTrendingViewModel. onActivityCreated wires
 * things in a set order: views and saved rail scroll state first, then the view model, its page id
 * and its observers, and only then the first fetchData. Feed results arrive through
 * layoutFeedItemLiveData and switch between the recycler, a progress view and an error view,
 * depending on whether feedItemList already holds rows. Each horizontal rail's scroll index and
 * pixel offset live in two maps that the adapter reads and writes through the listener overrides,
 * and the maps are saved with the instance state under fixed keys.
 */
package com.dalvetix.music.video.features.home.ui

import com.dalvetix.music.video.features.home.ui.HomeRailListener as RailClickListener
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.di.home.switchmap.HomeRailAdapter as HomeTrendingAdapter
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.data.LayoutType
import com.dalvetix.music.video.features.home.data.PageType
import com.dalvetix.music.video.decoration.BottomSpacingDecoration
import com.dalvetix.music.video.features.home.viewmodel.HomeTrendingViewModel
import com.dalvetix.music.video.features.search.searchlayout.SearchViewListener
import com.dalvetix.music.video.search.session.VoiceSearchIntents
import com.dalvetix.music.video.listeners.LoadingTimeoutListener
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.ViewUtils
import timber.log.Timber
import kotlinx.android.synthetic.main.fragment_home_trending.*

class HomeTrendingFragment : BaseFragment(), RailClickListener,
    LoadingTimeoutListener, SearchViewListener  {

    // Must be assigned before onActivityCreated, which hands it to ViewModelProviders; reading it
    // unset throws UninitializedPropertyAccessException.
    lateinit var viewModelFactory: ViewModelProvider.Factory
    // Must also be set before onActivityCreated, where it is passed to the view model through
    // setHomeRouter.
    lateinit var homeActivityRouter: HomeActivityRouter
    internal lateinit var homeTrendingViewModel: HomeTrendingViewModel
    private lateinit var homeTrendingAdapter: HomeTrendingAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    // Holds the last non-null feed from a SUCCESS result. While it has rows, LOADING keeps the
    // current list on screen and showErrorView returns without replacing it.
    internal var feedItemList: List<LayoutFeedItem<*>>? = null
    // Set in onAttach only when the host implements HomeActivityListener, and cleared in onDetach,
    // so deep-link results open a screen only while the fragment is attached.
    internal var homeActivityListener: HomeActivityListener? = null
    // Keyed by rail id, this map holds the item index restored for each horizontal rail;
    // horizontalRailOffsets holds the pixel offset under the same key.
    private var horizontalRailPositions = HashMap<String, Int>()
    private var horizontalRailOffsets = HashMap<String, Int>()
    // Starts as the home value and is replaced by a non-null "screen" argument in
    // onActivityCreated; it chooses the page id and feeds getScreenName and getScreen.
    private var screenName: String = Screen.HOME.value

    internal fun hideProgressBar() {
        ViewUtils.hide(empty_view_home)
        ViewUtils.show(homeRecycler)
    }

    // Maps each Resource status to a view state: SUCCESS with data stores and shows the list,
    // ERROR goes to showErrorView, LOADING shows the progress view only when nothing is shown yet,
    // and UNAUTHORIZED hands off to the view model. A SUCCESS with null data changes nothing, and
    // binding to viewLifecycleOwner stops delivery once the view is destroyed.
    private fun initDataObserver() {
        homeTrendingViewModel.layoutFeedItemLiveData
            .observe(viewLifecycleOwner, Observer<Resource<List<LayoutFeedItem<*>>>> { resource ->
                if (resource != null) {
                    when (resource.status) {
                        Status.SUCCESS -> if (resource.data != null) {
                            feedItemList = resource.data
                            hideProgressBar()
                            showFeed(resource.data!!)
                        }
                        Status.ERROR -> {
                            showErrorView()
                        }
                        Status.LOADING -> {
                            if (feedItemList.isNullOrEmpty()) {
                                showProgressBar()
                            }
                        }
                        Status.UNAUTHORIZED -> {
                            homeTrendingViewModel.openAuthorizedFlow()
                        }
                    }
                }
            })
    }

    private fun initDownloadingToastObserver() {
        // Bound to viewLifecycleOwner, so toast events stop arriving when the fragment's view is
        // destroyed.
        homeTrendingViewModel.downloadingToastLiveData.observe(viewLifecycleOwner, DownloadToastObserver<Any>(this))
    }

    // Creates the layout manager and the adapter that showFeed uses, so it must run before any
    // observer can deliver a feed. The bottom spacing is 24dp converted to pixels.
    private fun initViews() {
        linearLayoutManager = LinearLayoutManager(context)
        homeRecycler.setLayoutManager(linearLayoutManager)
        homeRecycler.setHasFixedSize(true)
        homeRecycler.addItemDecoration(BottomSpacingDecoration(ViewUtils.dpToPixels(24)))
        homeTrendingAdapter = HomeTrendingAdapter(this, context)
        homeRecycler.setAdapter(homeTrendingAdapter)
        // Lets the empty view report a loading timeout back through onTimeout, which shows the
        // error view.
        empty_view_home.setOnLoadingTimeoutListener(this)
        setRecycledViewPool()
    }

    private fun setRecycledViewPool() {
        /*
         * Sets how many recycled views of each layout type the pool keeps
         */
        val recycledViewPool = homeRecycler.recycledViewPool
        // Types capped at 1 keep a single spare view. Rail and grid types get 2 or 3, so scrolling
        // past several rows of one type can reuse views instead of inflating new ones.
        recycledViewPool.setMaxRecycledViews(LayoutType.MESSAGE_CARD.id, 1)
        recycledViewPool.setMaxRecycledViews(LayoutType.HERO.id, 1)
        recycledViewPool.setMaxRecycledViews(LayoutType.FEATURED.id, 1)
        recycledViewPool.setMaxRecycledViews(LayoutType.MY_MUSIC.id, 1)
        recycledViewPool.setMaxRecycledViews(LayoutType.RAIL_SQUARE.id, 3)
        recycledViewPool.setMaxRecycledViews(LayoutType.RAIL_POPULAR.id, 2)
        recycledViewPool.setMaxRecycledViews(LayoutType.RAIL_VIDEO.id, 2)
        recycledViewPool.setMaxRecycledViews(LayoutType.GRID_1_2.id, 3)
        recycledViewPool.setMaxRecycledViews(LayoutType.GRID_2_2.id, 3)
        recycledViewPool.setMaxRecycledViews(LayoutType.GRID_ARTIST_2_2.id, 2)
        recycledViewPool.setMaxRecycledViews(LayoutType.GRID_VIDEO_2_2.id, 2)
        recycledViewPool.setMaxRecycledViews(LayoutType.GRID_MOODS_2_2.id, 2)
    }

    // Returns early when JsonUtils.isNotEmpty reports that feedItemList has content, so a failed
    // refresh or a timeout leaves the existing feed visible. Otherwise it hides the recycler and
    // picks the text from connectivity: a connected active network gives the generic error, and no
    // network or a disconnected one gives the no-internet text.
    internal fun showErrorView() {
        if (JsonUtils.isNotEmpty(feedItemList)) {
            return
        }
        ViewUtils.hide(homeRecycler)
        empty_view_home.showErrorView()
        val cm = requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = cm.activeNetworkInfo
        val isConnected = activeNetwork != null && activeNetwork.isConnected
        if (isConnected) {
            empty_view_home.setErrorText(getString(com.dalvetix.music.video.R.string.error_something_went_wrong))
        } else {
            empty_view_home.setErrorText(getString(com.dalvetix.music.video.R.string.error_no_internet))
        }
    }

    internal fun showProgressBar() {
        ViewUtils.hide(homeRecycler)
        empty_view_home.show()
    }

    // Passes true to fetchData, unlike the first load in onActivityCreated, which uses the default
    // argument.
    override fun onReload() {
        homeTrendingViewModel.fetchData(true)
    }

    override fun onSearchBoxClicked() {
        homeTrendingViewModel.onSearchBoxClicked("header", getScreenName().value)
    }

    override fun onSearchIconPressed() {
        homeTrendingViewModel.onSearchIconClicked()
    }

    // Request code 11 must match the check in onActivityResult. The launch is skipped when
    // createVoiceSearchIntent returns null, but the voice_search event is tracked either way, with
    // the lowercased screen value under screen_id.
    override fun onVoiceSearchClick() {
        val intent = VoiceSearchIntents.createVoiceSearchIntent(context)
        if (intent != null) {
            // 11 is the voice search request code handled in onActivityResult
            startActivityForResult(intent, 11)
        }
        val bundle = Bundle()
        bundle.putString("screen_id", getScreenName().value.toLowerCase())
        AnalyticsTracker.trackEvent(null, "voice_search", bundle)
    }

    // initViews must come before the observers because showFeed needs the adapter, and saved rail
    // positions are restored before any feed can bind. A screen value that is neither home nor
    // trending sets no page id before fetchData runs.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        getSavedPositions(savedInstanceState)

        val arguments = arguments
        if (arguments != null && arguments.containsKey("screen") && arguments.getString("screen") != null) {
            screenName = arguments.getString("screen")!!
        }
        homeTrendingViewModel =
            ViewModelProviders.of(this, viewModelFactory).get(HomeTrendingViewModel::class.java)
        homeTrendingViewModel.setHomeRouter(homeActivityRouter)
        if(screenName == Screen.HOME.value) {
            homeTrendingViewModel.setPageId(PageType.HOME.id)
        } else if(screenName==Screen.TRENDING.value){
            homeTrendingViewModel.setPageId(PageType.TRENDING.id)
        }
        // Registering the view model as a lifecycle observer lets it receive this fragment's
        // lifecycle events.
        lifecycle.addObserver(homeTrendingViewModel)
        initDataObserver()
        Timber.d("layoutDebug | state="+lifecycle.currentState)
        initDownloadingToastObserver()
        searchView.setSearchViewListener(this)
        homeTrendingViewModel.fetchData()
    }

    override fun getLayoutID(): Int {
        return com.dalvetix.music.video.R.layout.fragment_home_trending
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only code 11 from onVoiceSearchClick, with RESULT_OK and non-null data; the
        // first recognizer result becomes the search query.
        if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val result =
                        data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    val query = result[0]
                    homeTrendingViewModel.onSearchInitiatedWithQuery(query)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HomeActivityListener) {
            homeActivityListener = context
        }
    }

    override fun onDetach() {
        homeActivityListener = null
        super.onDetach()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both maps are stored as Serializable under the keys that getSavedPositions reads back.
        outState.putSerializable("horizontal_positions", horizontalRailPositions)
        outState.putSerializable("horizontal_offsets", horizontalRailOffsets)
    }

    // Builds the class name, a dot and the screen value. Trending is used only when the "screen"
    // argument equals Screen.TRENDING.value; any other value, or no arguments, gives home. For
    // example, newInstance(Screen.TRENDING) yields the fully qualified class name followed by "."
    // and the trending value.
    override fun getFragmentTag(): String {
        val sb = StringBuilder()
        var screenName = ""
        val arguments = arguments
        if (arguments != null) {
            if (arguments.containsKey("screen") && arguments.get("screen") == Screen.TRENDING.value) {
                screenName =
                    sb.append(HomeTrendingFragment::class.java.name).append(".").append(Screen.TRENDING.value).toString()
            } else {
                screenName =
                    sb.append(HomeTrendingFragment::class.java.name).append(".").append(Screen.HOME.value).toString()
            }
        } else {
            screenName =
                sb.append(HomeTrendingFragment::class.java.name).append(".").append(Screen.HOME.value).toString()
        }
        return screenName
    }

    override fun getScreenName(): Screen {
        // Enum valueOf matches constant names exactly and throws IllegalArgumentException for any
        // other string.
        return Screen.valueOf(screenName)
    }

    override fun onTimeout() {
        showErrorView()
    }


    // Opens the resolved screen only on SUCCESS with non-null data and only while
    // homeActivityListener is set; all other statuses are ignored.
    private val deepLinkObserver = Observer<Resource<Bundle>> { resource ->
        if (resource != null && resource.status == Status.SUCCESS) {
            resource.data?.let { homeActivityListener?.openScreen(it) }
        }
    }

    internal fun showFeed(feeds: List<LayoutFeedItem<*>>) {
        // Stops a feed from reaching the adapter when the fragment is not added to an activity.
        if (!isAdded) {
            Timber.d("Fragment not added")
            return
        }
        homeTrendingAdapter.setItems(feeds)
    }

    // Each map is replaced only when its key holds a value, so a missing key keeps the empty
    // default map.
    private fun getSavedPositions(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("horizontal_offsets") != null) {
                horizontalRailOffsets =
                    savedInstanceState.getSerializable("horizontal_offsets") as HashMap<String, Int>
            }
            if (savedInstanceState.getSerializable("horizontal_positions") != null) {
                horizontalRailPositions =
                    savedInstanceState.getSerializable("horizontal_positions") as HashMap<String, Int>
            }
        }
    }

    override fun getHorizontalOffsets(): Map<String, Int> {
        return horizontalRailOffsets
    }

    override fun getHorizontalPositions(): Map<String, Int> {
        return horizontalRailPositions
    }

    // A null rail id is ignored. Both maps are written together; for example, railId "r1" with
    // index 4 and offset -30 stores 4 and -30 under "r1".
    override fun setHorizontalPosition(railId: String?, indexInRail: Int, offset: Int) {
        if (railId != null) {
            horizontalRailPositions[railId] = indexInRail
            horizontalRailOffsets[railId] = offset
        }
    }

    override fun onRailScrolled(item: Item, screen: Screen, rowNumber: Int) {
        homeTrendingViewModel.onRailScrolled(item, screen, rowNumber)
    }

    override fun onItemClick(item: Item, extras: Bundle?) {
        homeTrendingViewModel.onItemClick(item, extras)
    }

    override fun onDownloadButtonClick(item: Item, extras: Bundle?) {
        downloadButtonClicked(item, extras)
    }

    override fun onOverflowItemClick(item: Item, id: Int) {
        // Only logs; the overflow item id is not used.
        Timber.d("oveflowItemClick")
    }

    override fun onOverflowClick(item: Item) {
    }

    override fun onMoreClick(item: Item, itemViewType: ItemViewType, extras: Bundle?) {
        homeTrendingViewModel.onMoreClick(item, itemViewType, extras)
    }

    override fun openDeepLink(deepLink: String, bundle: Bundle?) {
        // Observes with the fragment itself rather than viewLifecycleOwner. The message_card event
        // is tracked whatever the deep-link result turns out to be.
        homeTrendingViewModel.openDeepLink(deepLink).observe(this, deepLinkObserver)
        AnalyticsTracker.trackEvent(null, "message_card", bundle)
    }

    override fun getScreen(): Screen {
        return Screen.valueOf(screenName)
    }

    companion object {

        /**
         * Arguments may be null, in which case the fragment keeps the home screen defaults.
         */
        fun newInstance(arguments: Bundle? = null): HomeTrendingFragment {
            val fragment = HomeTrendingFragment()
            fragment.arguments = arguments
            return fragment
        }

        fun newInstance(screen: Screen): HomeTrendingFragment {
            val args = Bundle()
            // Stored under "screen", the key read by onActivityCreated and getFragmentTag.
            args.putString("screen", screen.value)
            return newInstance(args)
        }
    }
}
