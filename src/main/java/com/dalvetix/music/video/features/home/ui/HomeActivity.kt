/*
 * Hosts the home screen. It wires bottom-tab navigation, the mini player, a screen-off receiver,
 * connectivity monitoring and the event bus, and sends incoming intents and deeplink payloads on
 * to screens or to playback. onCreated binds the player connection, registers listeners and
 * observers, and restores the current tab tag; onDestroyed undoes those registrations. Intents
 * reach handleIntent from onFragmentLoaded for the launching intent and from onNewIntent for later
 * ones. Back handling, picture-in-picture on leaving, and the storage-permission dialog flow share
 * the activity's flags, handler and preference managers.
 */
package com.dalvetix.music.video.features.home.ui

import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import android.annotation.TargetApi
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.core.Resource
import com.dalvetix.core.deviceUtils.ConnectivityMonitor
import app.eventbus.EventBusHelper
import com.dalvetix.core.model.PlayerModeSwitched as PlayerModeState
import com.dalvetix.core.permissions.OnPermissionRequestListener
import app.permission.Permission
import app.permission.PermissionChecks
import app.permission.PermissionManager
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.core.util.Scheduler
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.R
import com.dalvetix.music.video.events.BaseActivity
import com.dalvetix.music.video.events.EmptyEvent
import com.dalvetix.music.video.deeplink.model.DeeplinkParseResponse
import com.dalvetix.music.video.deeplinkhandling.ViewIntentFactory
import com.dalvetix.music.video.domain.CachedLoadItemUseCase as LoadItemUseCase
import com.dalvetix.music.video.domain.LoadItemUseCaseParameter
import com.dalvetix.music.video.domain.PlayStorageSongUseCase
import com.dalvetix.music.video.domain.PlayStorageSongUseCaseParameter
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.enumClasses.SubScreen
import com.dalvetix.music.video.features.home.data.ItemType as ItemViewType
import com.dalvetix.music.video.features.home.viewmodel.HomeViewModel as HomeActivityViewModel
import com.dalvetix.music.video.features.player.MiniPlayerViewHolder
import com.dalvetix.music.video.helper.AppPrefManager
import com.dalvetix.music.video.helper.FragmentTransactionOptions
import com.dalvetix.music.video.di.settings.mapping.ProfileQualityDialog
import com.dalvetix.music.video.listeners.DialogClickListener
import com.dalvetix.music.video.listeners.FragmentClosedListener
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.util.AnalyticsKeys
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.HardSoftUpdatePopup
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.util.showShortToast
import com.dalvetix.music.video.view.widget.ToastLayout
import com.dalvetix.music.video.view.widget.ToastType
import com.dalvetix.music.video.view.widget.ToastViewType
import com.dalvetix.music.video.webview.WebViewActivity
import app.player.MediaType
import app.player.PlayerAction
import app.player.PlayerSdk
import com.jalvolia.wynkplayer.event.PlayerExpandEvent
import app.log.Logger
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.jalvolia.wynkplayer.event.YoutubeFullscreenModeEvent
import java.util.ArrayList

/**
 * Besides being the host, the activity is the callback target for fragments, dialogs, permission
 * requests and fragment-closed events, so those collaborators call back into the overrides below.
 */
@TargetApi(Build.VERSION_CODES.O)
class HomeActivity : BaseActivity(),
    FragmentCallback, HomeActivityListener, FragmentClosedListener, OnPermissionRequestListener, DialogClickListener {

    /**
     * Set by onUserLeaveHint and consumed by onPause, which enables picture-in-picture once and
     * then clears the flag.
     */
    var userLeaveHint = false
    /**
     * Recorded on every pause from the player connection's shuffling state.
     */
    internal var isPlaying = false

    /**
     * The lateinit fields below must be assigned before onCreated runs, because onCreated and
     * onResume read them; reading one unassigned throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: HomeActivityViewModel
    lateinit var homeActivityRouter: HomeActivityRouter
    lateinit var appPrefManager: AppPrefManager
    lateinit var appSchedulers: AppSchedulers
    /**
     * Taken from appSchedulers at the start of onCreated; the delayed player actions in onResume
     * and checkAndExpandMiniPlayer post through it.
     */
    internal lateinit var mainThreadScheduler: Scheduler

    /**
     * Stays null until onCreated builds it, which is why callers reach it with safe calls.
     */
    internal var miniPlayerViewHolder: MiniPlayerViewHolder? = null
    /**
     * True after a first back press on the home tab root; a second press while it is still true
     * finishes the activity.
     */
    internal var doubleBackPress = false
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so posted runnables run on the UI thread.
     */
    private val mHandler = Handler()
    lateinit var loadItemUseCase: LoadItemUseCase
    lateinit var playStorageSongUseCase: PlayStorageSongUseCase
    /**
     * Replaced with a new observer on every fetchItemAndPlay call.
     */
    lateinit var itemObserver: Observer<Resource<Item>>
    /**
     * Overwritten in onCreated with the instance from ConnectivityMonitor.get before monitoring
     * starts.
     */
    lateinit var connectivityMonitor: ConnectivityMonitor

    /**
     * Runs from onResume. The flag is stored before the dialog opens, so the dialog appears at
     * most once even if the user dismisses it; it is skipped when write permission is already
     * held.
     */
    private fun checkStoragePermissionOnFirstLaunch() {
        if (appPrefManager.isStoragePermissionAsked().not() && !PermissionManager.hasWriteStoragePermission(
                this@HomeActivity
            )
        ) {
            appPrefManager.setStoragePermissionAsked(true)
            homeActivityRouter.showStoragePermissionDialog(this)
        }
    }

    /**
     * The first press arms the flag, shows a hint toast and schedules a runnable 1500 ms later; a
     * press while the flag is still set enables picture-in-picture and finishes.
     */
    private fun doubleBackPressToExit() {
        if (doubleBackPress) {
            enablePip()
            finish()
            return
        }
        doubleBackPress = true
        this@HomeActivity.showShortToast(R.string.msg_double_press_exit)
        mHandler.postDelayed(DelayedHideRunnable(this@HomeActivity), 1500L)
    }

    /**
     * On Android O and later this asks the player SDK for picture-in-picture, but only in video
     * mode. Older releases have no system picture-in-picture, so the player connection's video
     * visibility is set instead, and only while it is shuffling in VIDEO mode.
     */
    private fun enablePip() {
        Logger.debug("onUserLeaveHint")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (PlayerConnection.instance.isVideoMode()) PlayerSdk.getInstance(this).enablePip()
        } else {
            if (PlayerConnection.instance.isShuffling() && PlayerConnection.instance.getMode() == MediaType.VIDEO) {
                PlayerConnection.instance.setVideoVisible(PlayerConnection.instance.isShuffling())
            }
        }
    }

    /**
     * Calls the base back handling directly, so the fullscreen, expanded-player and tab-root
     * checks in this class's onBackPressed are skipped for search.
     */
    override fun onSearchBackPressed() {
        super.onBackPressed()
    }

    /**
     * The launching intent is handled only once a fragment reports it has loaded, so deeplink
     * navigation has a screen in place to work from.
     */
    override fun onFragmentLoaded() {
        handleIntent(intent)
    }

    internal fun hideNetworkToast() {
        if (findViewById<ToastLayout>(R.id.network_toast).visibility == View.VISIBLE) {
            ViewUtils.hide(findViewById<ToastLayout>(R.id.network_toast))
        }
    }

    /**
     * The offline toast is shown only when there are songs to offer offline and the player is not
     * in video mode. For example, 0 downloaded plus 0 local songs sums to 0 and returns at once.
     */
    internal fun initNetworkUnavailableToast() {
        if (corePrefManager.getDownloadedSongCount() + corePrefManager.getLocalSongCount() == 0 || PlayerConnection.instance.isVideoMode()) {
            return
        }
        AnalyticsTracker.instance.trackToastViewed("Offline")
        val isPlayerVisible = (miniPlayerViewHolder?.isMiniPlayerVisible() ?: false)
        val params: ConstraintLayout.LayoutParams =
            findViewById<ToastLayout>(R.id.network_toast).layoutParams as ConstraintLayout.LayoutParams
        // When the mini player is visible, the bottom margin equals the mini player height so the
        // toast sits above it; otherwise the toast sits flush with the bottom.
        if (isPlayerVisible) {
            params.setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.mini_player_height))
        } else {
            params.setMargins(0, 0, 0, 0)
        }
        findViewById<ToastLayout>(R.id.network_toast).layoutParams = params
        ViewUtils.show(findViewById<ToastLayout>(R.id.network_toast))
        findViewById<ToastLayout>(R.id.network_toast).setToastType(ToastType.WARNING)
        findViewById<ToastLayout>(R.id.network_toast).setTitle(getString(R.string.title_network_unavailable))
        findViewById<ToastLayout>(R.id.network_toast).setSubTitle(getString(R.string.subtitle_network_unavailable))
        findViewById<ToastLayout>(R.id.network_toast).setViewType(
            ToastViewType.NETWORK_UNAVAILABLE
        )
        findViewById<ToastLayout>(R.id.network_toast).setCtaTitle(getString(R.string.cta_play_offline_songs))
        // The call-to-action listener gets the activity so the offline-songs button can act on it.
        findViewById<ToastLayout>(R.id.network_toast).setDownloadActionClickListener(OfflineToastListener(this))
    }

    private fun observeBottomNavLiveData() {
        // The observer is bound to this activity's lifecycle, so tab results from the router are
        // delivered only while the activity is started.
        homeActivityRouter.resultLiveData.observe(this, NavigationTabObserver<Screen>(this))
    }

    /**
     * The pending flag is cleared before the permission check, so the scan request is consumed
     * even without permission. The event is posted only when write permission is held, the same
     * event onGranted posts.
     */
    private fun executePlayStorageSongUseCase() {
        if (appPrefManager.isMediaScanPending()) {
            appPrefManager.setMediaScanPending(false)
            if (PermissionManager.hasWriteStoragePermission(this)) {
                EventBusHelper.instance.post(EmptyEvent())
            }
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_home
    }

    /**
     * Mirrors the registrations made in onCreated. unregisterReceiver throws
     * IllegalArgumentException if the receiver was never registered, so this relies on onCreated
     * having completed.
     */
    override fun onDestroyed() {
        connectivityMonitor.stopMonitoring()
        unregisterReceiver(mReceiver)
        EventBusHelper.instance.unregister(this)
        miniPlayerViewHolder?.let { EventBusHelper.instance.unregister(it) }
        PlayerConnection.instance.unbind(this)
    }

    /**
     * Every touch hides the soft keyboard while a view has focus. If the system service is not an
     * InputMethodManager, the let block is left and the event is still dispatched.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view: View? = this.currentFocus
        view?.let {
            val imm: InputMethodManager =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return@let
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Priority order: leave fullscreen video, then collapse an expanded player, then tab-root
     * handling, and only then default back navigation. Each earlier case consumes the press.
     */
    override fun onBackPressed() {
        if (PlayerSdk.getInstance(this).isYoutubeFullScreen()) {
            PlayerSdk.getInstance(this).exitFullScreen()
            return
        }
        if (wynkApplication.isPlayerExpanded) {
            EventBusHelper.instance.post(PlayerExpandEvent(false))
            return
        }
        val fragmentManager = supportFragmentManager
        // Only the top back-stack entry is checked; with an empty stack, or a top entry not named
        // root, the press falls through to the default handling.
        if (fragmentManager.backStackEntryCount > 0) {
            val entry = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            if (entry.name == "root") {
                val menuItem = findViewById<BottomNavigationView>(R.id.navigation).selectedItemId
                // The first menu item is treated as the home tab. For example, at a root entry
                // with the second item selected, home is checked and shown instead of leaving the
                // app.
                if (menuItem == findViewById<BottomNavigationView>(R.id.navigation).menu.getItem(0).itemId) {
                    doubleBackPressToExit()
                    return
                } else if (menuItem == findViewById<BottomNavigationView>(R.id.navigation).menu.getItem(
                        1
                    ).itemId || menuItem == findViewById<BottomNavigationView>(R.id.navigation).menu.getItem(
                        2
                    ).itemId
                ) {
                    findViewById<BottomNavigationView>(R.id.navigation).menu.findItem(R.id.navigation_home).setChecked(
                        true
                    )
                    bottomNavUtils.navigateTo(this, Screen.HOME.value)
                    return
                }
                // Any other tab at its root consumes the back press
                return
            }
        }
        super.onBackPressed()
    }

    /**
     * When the permission is already held, the user is sent to system settings. Otherwise it is
     * requested with this activity as the listener, so onGranted, onDenied and onNeverAskAgain
     * receive the outcome.
     */
    override fun onPositiveButtonClick() {
        if (PermissionChecks.hasAllPermissions(
                this,
                *storagePermission
            )
        ) {
            homeActivityRouter.openSystemSettingsScreen(true)
        } else {
            PermissionManager.requestPermissions(this, storagePermission, this)
        }
    }

    override fun onNegativeButtonClick() {
        this.showShortToast(R.string.unable_download_songs_without_permission)
    }

    /**
     * Closing the dialog gives the same message as the negative button.
     */
    override fun onDialogClose(dialog: Dialog?) {
        this.showShortToast(R.string.unable_download_songs_without_permission)
    }

    override fun onDenied() {
    }

    /**
     * Keeps a visible offline toast above a mini player that has just appeared; a hidden toast is
     * left alone and gets its margin when initNetworkUnavailableToast runs.
     */
    override fun onMiniPlayerVisible() {
        if (findViewById<ToastLayout>(R.id.network_toast).visibility == View.VISIBLE) {
            val params: ConstraintLayout.LayoutParams =
                findViewById<ToastLayout>(R.id.network_toast).layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(0, 0, 0, resources.getDimensionPixelSize(R.dimen.mini_player_height))
            findViewById<ToastLayout>(R.id.network_toast).layoutParams = params
        }
    }

    /**
     * An intent delivered to the running instance is handled at once rather than waiting for
     * onFragmentLoaded.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * onUserLeaveHint comes just before onPause when the user sends the app to the background, so
     * picture-in-picture is enabled only for that exit, not when another activity covers this one.
     */
    override fun onPause() {
        super.onPause()
        isPlaying = PlayerConnection.instance.isShuffling()
        if (userLeaveHint) {
            enablePip()
            userLeaveHint = false
        }
    }

    override fun onNeverAskAgain() {
        this.showShortToast(R.string.unable_download_songs_without_permission)
    }

    override fun onGranted() {
        EventBusHelper.instance.post(EmptyEvent())
    }

    /**
     * Forwarded to PermissionManager so it can route the result to the listener passed in
     * requestPermissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionManager.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }

    /**
     * Each resume re-checks for updates, shows the one-time storage prompt, consumes any pending
     * media scan and resumes the player connection.
     */
    override fun onResume() {
        super.onResume()
        HardSoftUpdatePopup.checkAndShowUpdate(this, homeActivityRouter)
        checkStoragePermissionOnFirstLaunch()
        executePlayStorageSongUseCase()
        PlayerConnection.instance.resume()
        // A player still loading on resume has shuffle turned off.
        if (PlayerConnection.instance.isLoading()) {
            PlayerConnection.instance.setShuffle(false)
        }
        val playerModeState = corePrefManager.getPlayerModeState()
        // An implicit player-mode switch is reset to a default PlayerModeState so it is handled
        // once, and video is made visible 500 ms later on the main thread.
        if (playerModeState != null && playerModeState.implicitSwitched) {
            corePrefManager.setPlayerModeState(PlayerModeState())
            mainThreadScheduler.postDelayed(500L, Runnable { PlayerConnection.instance.setVideoVisible() });
        }
    }

    /**
     * The current tab tag stored here is read back in onCreated when the activity is recreated; an
     * IllegalStateException during saving is caught and printed.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            outState?.putString("currentFragment", bottomNavUtils.currentTag)
            super.onSaveInstanceState(outState)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        }
    }

    override fun onUserLeaveHint() {
        userLeaveHint = true
        super.onUserLeaveHint()
    }

    /**
     * Bottom-navigation selections are delegated to a listener that holds the activity; it is
     * attached in onCreated.
     */
    private val mOnNavigationItemSelectedListener: BottomNavigationView.OnNavigationItemSelectedListener =
        HomeNavigationListener(this)

    /**
     * Registered for screen-off broadcasts in onCreated and unregistered in onDestroyed.
     */
    private val mReceiver = ScreenOffReceiver(this)

    /**
     * Delivered on the main thread by the event bus; leaving fullscreen forces portrait, while
     * entering fullscreen leaves the orientation unchanged here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun youtubeFullscreenModeChange(event: YoutubeFullscreenModeEvent) {
        if (!event._isFullscreenMode) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Holds the one storage permission, spread into hasAllPermissions and passed as-is to
     * requestPermissions.
     */
    private val storagePermission = arrayOf(Permission.WRITE_EXTERNAL_STORAGE.permission)

    /**
     * A null intent does nothing: the action check fails, the payload is null so
     * handleDeeplinkPayload skips it, and checkAndExpandMiniPlayer returns early.
     */
    private fun handleIntent(intent: Intent?) {
        if ("download_notification_click" == intent?.action) {
            openDeepLinkScreen(null, Screen.UNFINISHED_PLAYLISTS, null)
        } else {
            handleDeeplinkPayload(intent?.getBundleExtra("deeplinkPayload"))
            checkAndExpandMiniPlayer(intent)
        }
    }

    /**
     * The scheduler and view model come first because later steps and handleIntent depend on them.
     * A fresh start navigates home; after recreation only the saved tab tag is restored, since the
     * fragment manager restores its own fragments.
     */
    override fun onCreated(savedInstanceState: Bundle?) {
        mainThreadScheduler = appSchedulers.mainThread()
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(HomeActivityViewModel::class.java)
        viewModel.setRouter(homeActivityRouter);

        EventBusHelper.instance.register(this)
        connectivityMonitor = ConnectivityMonitor.get(this)
        findViewById<BottomNavigationView>(R.id.navigation).setOnNavigationItemSelectedListener(
            mOnNavigationItemSelectedListener
        )
        miniPlayerViewHolder = MiniPlayerViewHolder(this, findViewById(R.id.container), this)
        PlayerConnection.instance.bind(this)
        if (savedInstanceState == null) {
            bottomNavUtils.navigateToHome()
        } else {
            savedInstanceState.getString("currentFragment")?.let {
                bottomNavUtils.currentTag = it
            }
        }
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        // Priority orders this receiver among others only for ordered broadcasts.
        filter.priority = 999
        registerReceiver(mReceiver, filter)
        observeBottomNavLiveData()
        connectivityMonitor.startMonitoring(VisibilityHandler(this))
    }

    /**
     * Routes a parsed deeplink to a screen. The bundle carries the extra arguments and may be
     * null; itemId is needed only for the playback and detail cases.
     */
    private fun openDeepLinkScreen(itemId: String?, screen: Screen, it: Bundle?) {
        when (screen) {
            Screen.HOME, Screen.TRENDING, Screen.MY_MUSIC -> {
                homeActivityRouter.navigateToScreen(screen, it)
                // A payload marked for the external browser also launches a view intent for its
                // URL when ViewIntentFactory can build one.
                if (it?.getString("activity") == AnalyticsKeys.externalBrowser) {
                    val intent = ViewIntentFactory.createViewIntent(
                        this,
                        it?.getString("url_web_view")
                    )
                    if (intent != null) {
                        nav.launchActivity(intent)
                    }
                }
                // A deeplink with an item id also starts playback: the type, curated flag and mode
                // are read from the bundle.
                if (itemId != null) {
                    val type: ItemType =
                        it?.getSerializable(AnalyticsKeys.itemType) as ItemType
                    val isAutoPlayContent = it.getBoolean(AnalyticsKeys.isCurated)
                    var isVideo = false
                    // Video mode is chosen only when the first mode entry equals the VIDEO media
                    // type, ignoring case; with no mode entry, playback stays non-video.
                    if (it.get(AnalyticsKeys.mode) != null) {
                        val temp =
                            it.get(AnalyticsKeys.mode) as ArrayList<String>
                        isVideo = (MediaType.VIDEO.type.equals(
                            temp.get(
                                0
                            ), ignoreCase = true
                        ))
                    }
                    // Items from the file explorer play from device storage; all others are loaded
                    // through fetchItemAndPlay.
                    if (it.getBoolean(AnalyticsKeys.fromFileExplorer)) {
                        playStorageSongUseCase.execute(
                            PlayStorageSongUseCaseParameter(
                                itemId,
                                type,
                                isVideo
                            )
                        );
                    } else {
                        fetchItemAndPlay(itemId, type, isVideo, isAutoPlayContent)
                    }
                }
            }
            Screen.SEARCH -> {
                // A missing query becomes an empty string.
                homeActivityRouter.openSearch(it?.getString(AnalyticsKeys.searchQuery, ""))
            }
            // Settings opens without animation; a sub-screen value that matches none of the three
            // branches just leaves settings open.
            Screen.SETTING -> {
                homeActivityRouter.openWithAnimation(FragmentTransactionOptions.TransactionAnimations.NO_ANIMATION)
                val settingNavType = it?.getString("sub_screen")
                if (settingNavType == SubScreen.SHARE_APP.value) {
                    homeActivityRouter.shareApp();
                } else if (settingNavType == SubScreen.DOWNLOAD_QUALITY.value) {
                    ProfileQualityDialog.showDownloadQualityDialog(this)
                } else if (settingNavType == SubScreen.SONG_QUALITY.value) {
                    ProfileQualityDialog.showStreamQualityDialog(this)
                }
            }
            Screen.DETAIL_SCREEN -> {
                // The detail screen needs both the bundle and the id; a missing view type falls
                // back to ITEM_GRID_PLAYLIST.
                if (it != null && itemId != null) {
                    homeActivityRouter.openDetailById(
                        itemId!!,
                        it.getString(AnalyticsKeys.itemTitle, ""),
                        it.getSerializable(AnalyticsKeys.itemType) as ItemType,
                        it.getSerializable(AnalyticsKeys.itemViewType) as ItemViewType?
                            ?: ItemViewType.ITEM_GRID_PLAYLIST
                    );
                }
            }
            Screen.WEB_VIEW -> {
                // The URL and title from the payload are passed on under the extra names the web
                // view screen reads.
                val intent = Intent(this@HomeActivity,
                    WebViewActivity::class.java).apply {
                    this.putExtra("url_web_view", it?.getString("url_web_view"))
                    this.putExtra("toolbar_title", it?.getString("title"))
                }
                startActivity(intent)
            }
            Screen.HELP_SUPPORT -> {
                homeActivityRouter.openSupportEmail()
            }
            Screen.UNFINISHED_PLAYLISTS -> {
                homeActivityRouter.openUnfinishedDownloads()
            }
            // These three targets all land on the My Music screen, with the bundle passed through.
            Screen.ALL_PLAYLISTS, Screen.ALL_SONGS, Screen.RECENTLY_PLAYED -> {
                homeActivityRouter.navigateToScreen(Screen.MY_MUSIC, it)
            }
            Screen.CHANGE_APP_LANGUAGE -> {
                homeActivityRouter.openChangeAppLanguage()
            }
            Screen.CHANGE_CONTENT_LANGUAGE -> {
                homeActivityRouter.openChangeContentLanguage()
            }
            Screen.REGISTRATION -> {
                homeActivityRouter.openChangeMobileNumber()
            }
            else -> {
                // Any other screen falls back to home with an empty bundle.
                homeActivityRouter.navigateToScreen(Screen.HOME, Bundle())
            }
        }
    }

    /**
     * Both intents and handleDeeplinkData arrive here; a null payload is ignored.
     */
    private fun handleDeeplinkPayload(payload: Bundle?) {
        if (payload != null) {
            val deeplinkParseResponse = DeeplinkParseResponse(payload)
            openDeepLinkScreen(
                deeplinkParseResponse.mItemId,
                deeplinkParseResponse.mScreen,
                payload
            )
        }
    }

    /**
     * Coming back from picture-in-picture schedules a player action 500 ms later with the saved
     * playback position, which defaults to 0. An OPEN_PLAYER action also expands the mini player.
     */
    private fun checkAndExpandMiniPlayer(intent: Intent?) {
        if (intent == null) {
            return
        }
        val bundle = intent.extras
        if (bundle != null) {
            val fromPip = bundle.getBoolean("fromPip", false)
            val seekPosition = bundle.getLong("playbackPosition", 0)
            if (fromPip) {
                mainThreadScheduler.postDelayed(
                    500L,
                    PlayerActionLambda(seekPosition)
                )
            }
        }
        val action = intent.action
        if (StringChecks.isNonEmpty(action) && PlayerAction.OPEN_PLAYER.toString() == action?.toString()) {
            miniPlayerViewHolder?.expandPlayer()
        }
    }

    override fun handleDeeplinkData(payload: Bundle?) {
        handleDeeplinkPayload(payload)
    }

    /**
     * The observer is attached before loadItem runs, so the result of this load is delivered to
     * it. It carries the video-mode flag, and at most 50 entries are requested.
     */
    internal fun fetchItemAndPlay(
        itemId: String,
        type: ItemType,
        playerMode: Boolean,
        isCurated: Boolean
    ) {
        itemObserver = ResourceItemObserver<Item>(this, playerMode)
        loadItemUseCase.result.observe(this, itemObserver)
        loadItemUseCase.loadItem(
            LoadItemUseCaseParameter(
                itemId,
                type,
                count = 50,
                isCurated = isCurated
            )
        )
    }

    override fun onFragmentClosed(extras: Bundle) {
    }
}
