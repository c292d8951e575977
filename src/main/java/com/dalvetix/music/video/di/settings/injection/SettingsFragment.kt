/*
 * Shows the settings screen as a vertical list and connects it to a view model and an event bus.
 * In onActivityCreated the view model comes from viewModelFactory and receives the router. The
 * header is then styled, and two LiveData sources are observed: list emissions rebuild the
 * adapter, and position emissions refresh one row. Bus events arrive on the main thread. Account
 * changes redraw every row, and preference changes pass the changed item to scrollToSettingsItem.
 * The fragment registers with the bus in onCreate and unregisters in onDestroy, so events can
 * arrive before the view model or adapter exist.
 */
package com.dalvetix.music.video.di.settings.injection

import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.eventbus.EventBusHelper
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.events.SettingsPrefChangeEvent
import com.dalvetix.music.video.events.UserAccountChangedEvent
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.settings.SettingsInteraction as SettingsListInteractionManager
import com.dalvetix.music.video.settings.adapter.SettingsAdapter
import com.dalvetix.music.video.settings.items.SettingsItem
import com.dalvetix.music.video.settings.items.SettingsScreenListItem
import com.dalvetix.music.video.di.app.SettingsViewModel
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsFragment : BaseFragment(), SettingsListInteractionManager, View.OnClickListener {
    /**
     * Must be assigned before onActivityCreated runs, because it is read there without a check and
     * an unassigned lateinit throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Also read in onActivityCreated and getHomeRouter without a check, so it must be assigned
     * beforehand.
     */
    lateinit var homeActivityRouter: HomeActivityRouter
    private lateinit var viewModel: SettingsViewModel
    /**
     * Replaced by SettingsListObserver on each list emission, and setUpRecycler reads it, so it
     * must be set before that call.
     */
    internal lateinit var settingsList: List<SettingsScreenListItem<*>>
    /**
     * Stays unassigned until the first list emission and is recreated on every later one, which is
     * why the account handler checks isInitialized.
     */
    internal lateinit var settingsAdapter: SettingsAdapter

    override fun getLayoutID(): Int {
        return R.layout.fragment_settings
    }

    /**
     * Called by SettingsListObserver after settingsList is set. Each call builds a new adapter
     * over the current list and attaches it, replacing the previous adapter; requireView throws if
     * the view is gone.
     */
    internal fun setUpRecycler() {
        requireView().findViewById<RecyclerView>(ViewIds.rv_settings).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        settingsAdapter = SettingsAdapter(this, settingsList)
        requireView().findViewById<RecyclerView>(ViewIds.rv_settings).adapter = settingsAdapter
    }


    override fun getHomeRouter(): HomeActivityRouter {
        return homeActivityRouter
    }

    override fun getFragmentTag(): String {
        return SettingsFragment::class.java.name
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments unchanged; null leaves it without arguments.
         */
        fun newInstance(bundle: Bundle?): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = bundle
            return fragment
        }

        fun newInstance(): SettingsFragment {
            return newInstance(null)
        }
    }

    override fun getScreen(): Screen {
        return Screen.SETTING
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Scoped to this fragment, so repeated lookups return the same view model instance while
        // the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SettingsViewModel::class.java)
        // The view model gets the same router that getHomeRouter returns.
        viewModel.setRouter(homeActivityRouter)
        setViews()
        // Both LiveData sources are scoped to the fragment lifecycle. Scroll updates only refresh
        // a row, so they depend on the list observer having built the adapter: it is observed
        // first, so it is also delivered first.
        viewModel.observeAccount().observe(this, SettingsListObserver(this))
        viewModel.scrollPosition.observe(this, AdapterPositionObserver(this))
    }

    /**
     * Delivered on the main thread, so the adapter is touched on the UI thread. Does nothing
     * until the adapter has been assigned.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun accountChangedEvent(event: UserAccountChangedEvent) {
        if (::settingsAdapter.isInitialized) {
            settingsAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Styles the header with a white background and elevation with a bounds outline so a shadow is
     * drawn. It hides skip, shows back and the title, and routes back clicks to onClick.
     */
    private fun setViews() {
        // The colour is applied only when a context is available; elevation, visibility and the
        // title are set regardless.
        context?.let {
            val colorPrimary: Int = ViewUtils.getColor(it, R.color.color_white);
            requireView().findViewById<View>(ViewIds.layout_header)
                .setBackgroundColor(colorPrimary)
        }
        requireView().findViewById<View>(ViewIds.layout_header).elevation =
            resources.getDimension(R.dimen.elevation_dp_3)
        requireView().findViewById<View>(ViewIds.layout_header).outlineProvider =
            ViewOutlineProvider.BOUNDS
        ViewUtils.hide(requireView().findViewById<WynkTextView>(ViewIds.tv_skip))
        ViewUtils.show(requireView().findViewById<WynkImageView>(ViewIds.iv_back))
        ViewUtils.show(requireView().findViewById<WynkTextView>(ViewIds.tv_title))
        requireView().findViewById<TextView>(ViewIds.tv_title).text =
            getString(R.string.settings)
        requireView().findViewById<WynkImageView>(ViewIds.iv_back).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // Only the back button triggers navigation; any other view, or null, is ignored.
        if (view?.id == R.id.iv_back) {
            viewModel.goBack()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun settingsValueChanged(event: SettingsPrefChangeEvent) {
        // Registered from onCreate: nothing to scroll until onActivityCreated has run.
        if (!::viewModel.isInitialized) return
        // Each listed item is passed to scrollToSettingsItem, and every other item does nothing,
        // so making a new item scrollable means adding a branch here.
        when (event.settingsItem) {
            SettingsItem.MOBILE_NUMBER -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.AUDIO_QUALITY -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.VIDEO_QUALITY -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.DOWNLOAD_QUALITY -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.APP_LANGUAGE -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.SONG_LANGUAGES -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.LEAK_CANARY -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            SettingsItem.STRICT_MODE -> {
                viewModel.scrollToSettingsItem(event.settingsItem)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering this early means events can reach the handlers before onActivityCreated,
        // which is why both handlers guard their lateinit fields.
        EventBusHelper.instance.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Paired with the registration in onCreate so the bus no longer delivers to this fragment
        // after it is destroyed.
        EventBusHelper.instance.unregister(this)
    }
}
