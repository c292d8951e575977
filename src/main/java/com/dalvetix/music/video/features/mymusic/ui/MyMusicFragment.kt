/*
 * Builds a three-tab "my music" screen (offline songs, downloaded playlists, recently played),
 * where each tab is a DetailFragment configured by an argument bundle. onCreate fills the pager
 * adapter before any view exists; onViewCreated then attaches it to the ViewPager, resolves the
 * starting tab from the fragment's arguments and creates the view model. currentTab is the shared
 * state: arguments set it, page selection updates it, and onResume applies it to the pager.
 * Screen-open analytics go out once at creation and again on each page selection, and the settings
 * menu item calls observeAccount on the view model.
 */
package com.dalvetix.music.video.features.mymusic.ui

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.shared.enumClasses.LocalPackages
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.detail.ui.DetailFragment
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.features.mymusic.viewmodel.MyMusicViewModel
import app.analytics.AnalyticsTracker as Analytics
import javax.inject.Inject

class MyMusicFragment : BaseFragment() {
    companion object {
        /**
         * The bundle becomes the fragment's arguments, which getScreenFromArgs later reads to pick
         * a tab and then clears.
         */
        fun newInstance(bundle: Bundle?): MyMusicFragment {
            return MyMusicFragment().apply {
                arguments = bundle
            }
        }
    }

    override fun getFragmentTag(): String {
        return MyMusicFragment::class.java.name
    }

    override fun getScreen(): Screen {
        return Screen.MY_MUSIC
    }

    @Inject
    lateinit var homeActivityRouter: HomeActivityRouter

    private lateinit var myMusicPagerAdapter: MyMusicPagerAdapter

    private lateinit var myMusicFragmentViewModel: MyMusicViewModel

    /**
     * Holds a pager position from 0 to 2, in the order tabs are added in setUpTabs.
     */
    private var currentTab: Int = 0

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run here because setUpViewPager, called from onViewCreated, reads the lateinit
        // adapter.
        setUpTabs()
        // This reports position 0 whatever tab the arguments later select.
        sendScreenOpenEvent(0)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater?.inflate(R.menu.menu_my_music, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId == R.id.menu_options_settings) {
            // The view model is assigned in onViewCreated, so this depends on the view having been
            // created first.
            myMusicFragmentViewModel.observeAccount()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // This applies the tab chosen by arguments, page selection or onNewBundle; for example,
        // after onNewBundle resolves ALL_PLAYLISTS, currentTab is 1 and the pager jumps to the
        // playlists tab.
        view?.findViewById<ViewPager>(ViewIds.view_pager)?.setCurrentItem(currentTab)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        // The arguments are read and cleared here, before the view model exists.
        setUpViewPager(getScreenFromArgs())
        myMusicFragmentViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(MyMusicViewModel::class.java)
        myMusicFragmentViewModel.setActivityRouter(homeActivityRouter)
    }

    private fun setUpToolbar() {
        val activity = activity as AppCompatActivity
        // The action bar comes from the activity's view tree, but the title below is set on the
        // toolbar found in this fragment's view under the same id.
        activity.setSupportActionBar(activity.findViewById(ViewIds.toolbar))
        setHasOptionsMenu(true)
        activity.supportActionBar?.setDisplayHomeAsUpEnabled(false)
        activity.supportActionBar?.setDisplayShowTitleEnabled(true)
        requireView().findViewById<Toolbar>(ViewIds.toolbar).title = getString(R.string.title_my_music)
    }

    private fun setUpTabs() {
        val childFragmentManager = childFragmentManager
        myMusicPagerAdapter = MyMusicPagerAdapter(childFragmentManager)
        // Insertion order fixes the positions: songs are 0, playlists 1 and recently played 2,
        // matching getScreenFromPosition and getScreenFromArgs.
        myMusicPagerAdapter.addFragment(
                DetailFragment.newInstance(
                        getBundle(
                                Screen.ALL_SONGS,
                                LocalPackages.ALL_OFFLINE_SONGS.id,
                                ItemType.PACKAGE,
                                ItemViewType.ITEM_SONG.id
                        )
                ),
                getString(R.string.offline_songs_title)
        )
        myMusicPagerAdapter.addFragment(
                DetailFragment.newInstance(
                        getBundle(
                                Screen.ALL_PLAYLISTS,
                                LocalPackages.DOWNLOADED_PLAYLIST.id,
                                ItemType.PACKAGE,
                                ItemViewType.ITEM_PLAYLIST.id
                        )
                ),
                getString(R.string.all_playlists_title)
        )
        myMusicPagerAdapter.addFragment(
                DetailFragment.newInstance(
                        getBundle(
                                Screen.RECENTLY_PLAYED,
                                LocalPackages.RPL.id,
                                ItemType.PACKAGE,
                                ItemViewType.ITEM_SONG.id
                        )
                ),
                getString(R.string.recently_played_title)
        )
    }

    /**
     * Packs the screen value, item id, the item type's toString form and a view-type int under
     * fixed string keys.
     */
    private fun getBundle(screen: Screen, itemId: String, itemType: ItemType, itemViewType: Int): Bundle {
        val bundle = Bundle()
        bundle.putString("screen", screen.value)
        bundle.putString("itemId", itemId)
        bundle.putString("itemType", itemType.toString())
        bundle.putInt("itemViewType", itemViewType)
        return bundle
    }

    /**
     * Any position outside 0 to 2 falls back to ALL_SONGS.
     */
    private fun getScreenFromPosition(position: Int) = when (position) {
        0 -> Screen.ALL_SONGS
        1 -> Screen.ALL_PLAYLISTS
        2 -> Screen.RECENTLY_PLAYED
        else -> Screen.ALL_SONGS
    }

    private fun sendScreenOpenEvent(position: Int) {
        Analytics.trackScreenOpened(getScreenFromPosition(position).value)
    }

    private fun setUpViewPager(defPage: Int = 0) {
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.view_pager)
        viewPager?.let {
            viewPager.adapter = myMusicPagerAdapter
            // With three pages, a limit of 2 keeps every page alive from any position.
            viewPager.offscreenPageLimit = 2
            // The tab titles come from the adapter's getPageTitle.
            requireView().findViewById<TabLayout>(ViewIds.tab_layout).setupWithViewPager(requireView().findViewById(ViewIds.view_pager))
            // This only records the tab; the pager is moved to it in onResume.
            currentTab = defPage
            viewPager.addOnPageChangeListener(
                    object : ViewPager.OnPageChangeListener {
                        override fun onPageScrollStateChanged(state: Int) {
                            return
                        }

                        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                            return
                        }

                        // Recording the position lets onResume restore the same tab after the
                        // fragment returns.
                        override fun onPageSelected(position: Int) {
                            sendScreenOpenEvent(position)
                            currentTab = position
                        }
                    }
            )
        }
    }

    // Picks the tab requested by the deep link arguments, then consumes them
    private fun getScreenFromArgs(): Int {
        // Without arguments the current tab is kept; with arguments, any screen other than
        // playlists or recently played resolves to 0.
        var position = currentTab
        if (arguments != null) {
            when (DeeplinkParseResponse(arguments!!).mScreen) {
                Screen.ALL_PLAYLISTS -> {
                    position = 1
                }
                Screen.RECENTLY_PLAYED -> {
                    position = 2
                }
                else -> {
                    position = 0
                }
            }
        }
        // Clearing the arguments means a later call finds null and keeps currentTab instead of
        // reapplying the same deep link.
        arguments = null
        return position
    }

    override fun onNewBundle(bundle: Bundle?) {
        super.onNewBundle(bundle)
        // The tab comes from the fragment's arguments, not directly from the bundle parameter.
        currentTab = getScreenFromArgs()
    }

    override fun getLayoutID() = R.layout.fragment_my_music

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Two parallel lists stay index-aligned because addFragment is the only method that appends to
     * them, always in pairs.
     */
    inner class MyMusicPagerAdapter(fragmentManager: FragmentManager) :
            FragmentPagerAdapter(fragmentManager) {
        private val fragmentList = ArrayList<Fragment>()
        private val fragmentTitles = ArrayList<String>()

        /**
         * Returns the same instance stored by addFragment; the position must be below getCount.
         */
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return fragmentTitles[position]
        }

        override fun getCount(): Int {
            // Titles and fragments always have equal size, so counting titles also counts
            // fragments.
            return fragmentTitles.size
        }

        fun addFragment(fragment: Fragment, fragmentTitle: String) {
            fragmentList.add(fragment)
            fragmentTitles.add(fragmentTitle)
        }
    }
}
