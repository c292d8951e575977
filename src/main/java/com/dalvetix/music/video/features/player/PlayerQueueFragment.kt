/*
 * Runs the player screen: a header with the playing song's title, share, download and audio/video
 * switch buttons, a swipeable player view, and a RecyclerView of queue and recommendation rows fed
 * by QueueAdapter. Updates arrive two ways: LiveData on PlayerViewModel, observed from
 * onViewCreated, and EventBus events, registered there and unregistered in onDestroyView. Both
 * paths end in bindView and bindQueueHeader, which read PlayerConnection's current item and mode.
 * A shake animator on the switch button can play once more through a Handler delay. The nested
 * listener and observer classes hold the fragment so they can reach its private members.
 */
package com.dalvetix.music.video.features.player

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.SynchronizedLazy
import app.eventbus.EventBusHelper
import app.remoteconfig.RemoteConfigManager
import com.dalvetix.core.util.CorePrefManager
import app.download.DownloadStateChangeEvent
import app.download.DownloadStateHolder as StopAllDownloadsEvent
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.data.download.model.DownloadState
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseFragment
import com.dalvetix.music.video.events.RecoPlaylistChangeEvent
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.features.home.ui.FragmentCallback
import com.dalvetix.music.video.features.home.ui.HomeNavigator as HomeActivityRouter
import com.dalvetix.music.video.features.player.adapter.QueueAdapter
import com.dalvetix.music.video.features.player.listener.PlayerQueueListener
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.player.event.PlayerModeChangeEvent
import com.dalvetix.music.video.view.TouchEventLayout
import com.dalvetix.music.video.view.WynkDownloadButton
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import app.player.MediaType as PlayerMode
import com.jalvolia.wynkplayer.events.PlayerTouchEvent
import com.jalvolia.wynkplayer.view.WynkPlayerView
import javax.inject.Inject
import android.animation.AnimatorListenerAdapter
import androidx.lifecycle.Observer
import com.dalvetix.music.video.WynkApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own listener for queue rows, swipe gestures and the shake animator, so those
 * callbacks all land on the main-thread methods below.
 */
class PlayerQueueFragment : BaseFragment(), PlayerQueueListener, TouchEventLayout.SwipeGestureListener,
    Animator.AnimatorListener {

    /**
     * Set in onCreate; the nested click listeners read it, so none of them may run before
     * onCreate.
     */
    lateinit var playerViewModel: PlayerViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var homeActivityRouter: HomeActivityRouter
    /**
     * Assigned in onViewCreated; bindQueueHeader and the switch click start or cancel it, so they
     * rely on the view having been created.
     */
    private lateinit var animator: Animator
    /**
     * Limits the shake to two plays. bindQueueHeader sets it false and starts the shake; the first
     * onAnimationEnd sees false, sets it true and schedules a second play 4000 ms later; that
     * play's end sees true and stops. A cancel sets it true, so the end callback that follows the
     * cancel schedules nothing.
     */
    private var isAnimationCancelled = false
    /**
     * The same instance is posted and removed, so removeCallbacks can find a pending run.
     */
    private var switchAnimationRunnable: Runnable = QueueRefreshRunnable(this)
    private var callback: FragmentCallback? = null

    /**
     * Handler() with no Looper argument uses the Looper of the thread that constructs the
     * fragment.
     */
    private val handler = Handler()
    /**
     * Built once per fragment, so it outlives each view and keeps its rows across view
     * re-creation.
     */
    private val playerQueueAdapter = QueueAdapter(this, this)


    /**
     * Called from onViewCreated before any observer is attached, so the header shows
     * PlayerConnection's current item straight away.
     */
    private fun initPlayerView() {
        requireView().findViewById<TouchEventLayout>(R.id.layout_player_touch).setSwipeGestureListener(this)
        // The back button is looked up inside the player view, not at the root of the fragment
        // layout.
        requireView().findViewById<WynkPlayerView>(R.id.wynkPlayerView).findViewById<WynkImageView>(R.id.btnBack).setOnClickListener(
            PlayerExpandClickListener
        )

        requireView().findViewById<WynkImageView>(R.id.btnShare).setOnClickListener(QueueActionClickListener(this))

        requireView().findViewById<WynkDownloadButton>(R.id.btnDownload).setOnClickListener(CurrentItemClickListener(this))
        bindView(PlayerConnection.getCurrentItem())
    }

    private fun initRecoObserver() {
        // Bound to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        playerViewModel.itemMediator.observe(viewLifecycleOwner, PlaylistItemsObserver(this))
    }

    private fun showHideShare() {
        val item = PlayerConnection.getCurrentItem()
        item?.let {
            // Ids containing this substring hide the share button. With no current item, the
            // visibility is left as it was.
            if (it.id.contains("ondevice_wynk_basic")) {
                requireView().findViewById<WynkImageView>(R.id.btnShare).visibility = View.GONE
            } else {
                requireView().findViewById<WynkImageView>(R.id.btnShare).visibility = View.VISIBLE
            }
        }
    }

    private fun startSwitchButtonAnimation() {
        animator.start()
    }

    private fun startSwitchButtonAnimationWithDelay() {
        // Clearing first leaves at most one delayed shake pending.
        handler.removeCallbacks(switchAnimationRunnable)
        handler.postDelayed(switchAnimationRunnable, 4000)
    }

    private fun stopSwitchButtonAnimation() {
        animator.cancel()
    }

    override fun getFragmentTag(): String {
        return PlayerQueueFragment::class.java.simpleName
    }

    override fun getScreen(): Screen {
        return Screen.PLAYER
    }

    override fun getScreenName(): Screen {
        return Screen.PLAYER
    }

    override fun onAnimationCancel(animation: Animator?) {
        isAnimationCancelled = true
    }

    override fun onAnimationEnd(animation: Animator?) {
        if (!isAnimationCancelled) {
            isAnimationCancelled = true
            startSwitchButtonAnimationWithDelay()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement FragmentCallback fails at attach time instead of later at
        // onActivityCreated.
        callback = if (context is FragmentCallback) {
            context
        } else {
            throw ClassCastException("$context must implement FragmentCallback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel is scoped to this fragment; viewModelFactory and homeActivityRouter must
        // already be injected at this point.
        playerViewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayerViewModel::class.java)
        playerViewModel.setHomeActivityRouter(homeActivityRouter)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        callback?.onFragmentActivityCreated()
    }

    /**
     * Removing the runnable keeps a delayed shake from starting after the view is gone.
     */
    override fun onDestroyView() {
        EventBusHelper.unregister(this)
        handler.removeCallbacks(switchAnimationRunnable)
        super.onDestroyView()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onDownloadStateChange(event: DownloadStateChangeEvent) {
        val itemId = event.itemId
        val item: Item? = PlayerConnection.getCurrentItem()
        // Events for any item other than the current one are ignored.
        if (itemId == item?.id) {
            requireView().findViewById<WynkDownloadButton>(R.id.btnDownload).setDownloadState(event.downloadState)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onStopAllDownloadEvent(stopAllDownloadsEvent: StopAllDownloadsEvent) {
        playerViewModel.postPlayingItem()
        val item = PlayerConnection.getCurrentItem()
        if (item != null) {
            // On-device songs always show DOWNLOADED. Other songs take the ViewModel map entry,
            // which is null when their id is missing.
            val downloadState: DownloadState? = if (item.isOnDeviceSong()) DownloadState.DOWNLOADED else playerViewModel.downloadStates[item.id]
            requireView().findViewById<WynkDownloadButton>(R.id.btnDownload).setDownloadState(downloadState)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerModeChangeEvent(event: PlayerModeChangeEvent) {
        val item = PlayerConnection.getCurrentItem()
        if (item != null) {
            // Nothing is restyled while no item is current.
            initPlayerModeView(event.mode, item.isVideoPresent())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecoPlaylistChangeEvent(event: RecoPlaylistChangeEvent) {
        // Old recommendations are cleared before the new request, so stale rows do not show while
        // it loads.
        this.playerQueueAdapter.setRecommendedItems(null)
        playerViewModel.postPlayRequest(event.id, event.itemType)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongChange(event: SongChangeEvent) {
        // bindView accepts null, but the header is only rebound for a non-null song.
        bindView(event.currentSong)
        event.currentSong?.let {
            bindQueueHeader(it)
        }
    }


    override fun onSwipeDownGesture() {
        playerPanel.collapsePlayer()
    }

    override fun onSwipeLeftGesture() {
        // Only in the collapsed state. The player view slides from its left edge to minus twice
        // its width: for example, with left 0 and width 360, it slides from 0 to -720 over 500 ms.
        if (!playerPanel.isPlayerExpanded) {
            val pathAnimator = ValueAnimator.ofFloat(
                requireView().findViewById<FrameLayout>(R.id.wynkPlayerView).left.toFloat(), -2f * requireView().findViewById<FrameLayout>(
                    R.id.wynkPlayerView
                ).width
            )
            pathAnimator.addUpdateListener(PlayerSlideAnimatorListener(this))
            pathAnimator.addListener(PlayerTransitionListener())
            pathAnimator.duration = 500
            pathAnimator.interpolator = AccelerateDecelerateInterpolator()
            pathAnimator.start()
        }
    }

    /**
     * Swiping right does nothing.
     */
    override fun onSwipeRightGesture() {
    }

    override fun onSwipeUpGesture() {
        playerPanel.expandPlayer()
    }

    override fun onTouchPlayerView() {
        EventBusHelper.post(PlayerTouchEvent())
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initPlayerView()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PlayerQueueFragment.context)
            adapter = playerQueueAdapter
        }
        // The animator is reloaded on each view creation so it targets the current view's switch
        // button.
        animator = AnimatorInflater.loadAnimator(activity, R.animator.anim_shake)
        animator.setTarget(requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer))
        animator.addListener(this)
        // These observers and the EventBus registration come after the views exist, since their
        // handlers call requireView.
        playerViewModel.currentSong.observe(viewLifecycleOwner, CurrentItemObserver(this))
        playerViewModel.playingItem.observe(viewLifecycleOwner, QueueItemObserver(this))
        playerViewModel.queueItems.observe(viewLifecycleOwner, QueueListObserver(this))
        playerViewModel.itemsLoaded.observe(viewLifecycleOwner, DownloadStateObserver(this))

        initRecoObserver()
        EventBusHelper.register(this)
    }

    /**
     * Called from CurrentItemObserver and onSongChange, so the header, the shake and the switch
     * listener are redone on every song change.
     */
    private fun bindQueueHeader(data: Item) {
        requireView().findViewById<TextView>(R.id.tvHeaderTitle).text = data.title
        requireView().findViewById<TextView>(R.id.tvHeaderSubTitle).text = data.subtitle

        handler.removeCallbacks(switchAnimationRunnable)
        // Shake the switch button as a hint once the click and song-count thresholds are met
        if (playerPanel.isPlayerExpanded && CorePrefManager.AppPreferences.getInstance()
                .getSwitchClickCount() <= RemoteConfigManager.maxClick &&
            CorePrefManager.AppPreferences.getInstance().getSongPlayCount() >= RemoteConfigManager.songThreshold &&
            data.isVideoPresent()
        ) {
            // Resetting the play count means the hint waits for another songThreshold plays.
            CorePrefManager.AppPreferences.getInstance().setSongPlayCount(0)
            isAnimationCancelled = false
            startSwitchButtonAnimation()
        }

        // The listener captures this song, so the switch acts on the song from the last header
        // bind.
        requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer).setOnClickListener(
            QueueItemClickListener(
                this, data
            )
        )

        initPlayerModeView(PlayerConnection.getMode(), data.isVideoPresent())
    }

    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }

    /**
     * AUDIO mode offers "switch to video", with an enabled or disabled icon. VIDEO mode offers
     * "switch to audio". Other modes keep the text and icon, but still get the color, activation
     * and row rebuild below.
     */
    private fun initPlayerModeView(mode: PlayerMode, isVideoPresent: Boolean) {
        when (mode) {
            PlayerMode.AUDIO -> {
                requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer).text = getString(R.string.playback_switch_video)
                if (isVideoPresent)
                    requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_mode, 0, 0, 0)
                else
                    requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer)
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_mode_disable, 0, 0, 0)
            }
            PlayerMode.VIDEO -> {
                requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer).text = getString(R.string.playback_switch_audio)
                requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer)
                    .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_audio_mode, 0, 0, 0)
            }
            else -> {
            }

        }
        if (isVideoPresent)
            // context!! throws if the fragment has been detached when this runs.
            requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer).setTextColor(ContextCompat.getColor(context!!, R.color.primaryTextColor))
        else {
            requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer).setTextColor(
                ContextCompat.getColor(
                    context!!, R.color.primaryTextColorDisable
                )
            )
        }
        requireView().findViewById<WynkTextView>(R.id.btnSwitchPlayer).isActivated = isVideoPresent

        // The rows are rebuilt after every mode restyle.
        playerQueueAdapter.rebuildItems()
    }

    private fun bindView(currentSong: Item?) {

        currentSong?.let {
            if (it.isOnDeviceSong()) {
                requireView().findViewById<WynkDownloadButton>(R.id.btnDownload).setDownloadState(DownloadState.DOWNLOADED)
            } else {
                // An empty or missing map falls back to the item's own downloadState. Otherwise
                // the map entry is used, even when it is null.
                val downloadState = if (playerViewModel.downloadStates.isNullOrEmpty()) {
                    it.downloadState
                } else {
                    playerViewModel.downloadStates[it.id]
                }
                requireView().findViewById<WynkDownloadButton>(R.id.btnDownload).setDownloadState(downloadState)
            }
        }
        showHideShare()
    }


    /**
     * Rows get the same map lookup; an unknown id gives null.
     */
    override fun getDownloadState(itemId: String): DownloadState? {
        return playerViewModel.downloadStates[itemId]
    }

    override fun onDownloadButtonClick(item: Item, extras: Bundle?) {
        downloadButtonClicked(item, extras)
    }

    /**
     * The single-argument overflow callback does nothing.
     */
    override fun onOverflowClick(item: Item?) {

    }

    override fun onOverflowClick(item: Item, id: Int) {
        // Ids other than play and share are ignored.
        when (id) {
            R.id.play -> {
                PlayerConnection.playItemWithOptions(item, PlayerConnection.isVideoMode(), false)
                playerViewModel.playItem(item, null)
            }
            R.id.share -> playerViewModel.openItem(item)
        }

    }

    override fun onItemClick(item: Item, extras: Bundle?) {
        // A song plays alone and keeps the current video mode. Any other item type plays all of
        // its contents.
        if (item.type == ItemType.SONG) {
            playerViewModel.playItem(item, extras)
            PlayerConnection.playItemWithOptions(item, PlayerConnection.isVideoMode(), false, false)
        } else {
            playerViewModel.playAll(item, extras)
            PlayerConnection.playItemWithOptions(item)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.fragment_player
    }

    /**
     * Screen events are turned off for this fragment.
     */
    override fun shouldSendScreenEvents(): Boolean {
        return false
    }

    /** The app keeps whether the player panel is expanded and asks it to open or close. */
    private val playerPanel: WynkApplication
        get() = requireActivity().application as WynkApplication

    /** Starts the switch button's shake again. */
    class QueueRefreshRunnable(private val fragment: PlayerQueueFragment) : Runnable {
        /**
         * Runs on the handler's thread once the 4000 ms delay passes.
         */
        override fun run() = fragment.startSwitchButtonAnimation()
    }

    /** The back arrow of the expanded player closes it. */
    object PlayerExpandClickListener : View.OnClickListener {
        /**
         * It reaches the application through the view's context and holds no fragment, so one
         * shared object is enough.
         */
        override fun onClick(v: View) = (v.context.applicationContext as WynkApplication).collapsePlayer()
    }

    /** Share button of the player header. */
    class QueueActionClickListener(private val fragment: PlayerQueueFragment) : View.OnClickListener {
        override fun onClick(v: View) = fragment.playerViewModel.playHeaderItem()
    }

    /** Download button of the player header: downloads the playing item. */
    class CurrentItemClickListener(private val fragment: PlayerQueueFragment) : View.OnClickListener {
        override fun onClick(v: View) {
            // Does nothing while no item is current.
            PlayerConnection.getCurrentItem()?.let { fragment.onDownloadButtonClick(it, null) }
        }
    }

    /** The recommended collection's items fill the recommendations rows. */
    class PlaylistItemsObserver(private val fragment: PlayerQueueFragment) : Observer<Item> {
        /**
         * A null collection clears the recommendation rows.
         */
        override fun onChanged(item: Item?) = fragment.playerQueueAdapter.setRecommendedItems(item?.items)
    }

    /** Moves the player view along the swipe-left slide. */
    class PlayerSlideAnimatorListener(private val fragment: PlayerQueueFragment) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            // view?. makes late updates after the view is destroyed do nothing.
            fragment.view?.findViewById<FrameLayout>(R.id.wynkPlayerView)?.x = animation.animatedValue as Float
        }
    }

    /** Once the player has slid off screen, playback stops. */
    class PlayerTransitionListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Android calls onAnimationEnd after a cancel too, so a cancelled slide also stops
            // playback.
            PlayerConnection.stopPlayback()
        }
    }

    /** The playing song fills the header and the download button. */
    class CurrentItemObserver(private val fragment: PlayerQueueFragment) : Observer<Item> {
        override fun onChanged(item: Item?) {
            fragment.bindView(item)
            // The header only needs a non-null song; bindView handles null itself.
            item?.let { fragment.bindQueueHeader(it) }
        }
    }

    /** The playing collection becomes the queue playlist row. */
    class QueueItemObserver(private val fragment: PlayerQueueFragment) : Observer<Item> {
        override fun onChanged(item: Item?) = fragment.playerQueueAdapter.setCurrentItem(item)
    }

    /** The queue's songs changed: the rows are rebuilt. */
    class QueueListObserver(private val fragment: PlayerQueueFragment) : Observer<List<Item>> {
        /**
         * The emitted list is ignored; the adapter rebuilds from its own data.
         */
        override fun onChanged(items: List<Item>?) = fragment.playerQueueAdapter.rebuildItems()
    }

    /** Download states are known: the header button and the rows show them. */
    class DownloadStateObserver(private val fragment: PlayerQueueFragment) : Observer<Boolean> {
        override fun onChanged(loaded: Boolean?) {
            // The header button is rebound once the ViewModel's download states are loaded.
            fragment.bindView(PlayerConnection.getCurrentItem())
            fragment.playerQueueAdapter.rebuildItems()
        }
    }

    /** The audio/video switch of the player header. */
    class QueueItemClickListener(private val fragment: PlayerQueueFragment, private val item: Item) : View.OnClickListener {
        override fun onClick(v: View) {
            // A song without video ignores the click, so the disabled look also blocks the action.
            if (!item.isVideoPresent()) return
            fragment.stopSwitchButtonAnimation()
            fragment.playerViewModel.reportExplicitPlay(item.id)
            // Flips between video and audio based on PlayerConnection's current mode.
            PlayerConnection.setVideoVisible(!PlayerConnection.isVideoMode())
        }
    }

    /**
     * The companion is built from PlayerQueueFragmentFactory.
     */
    companion object : SynchronizedLazy<PlayerQueueFragment>(
        PlayerQueueFragmentFactory
    )

}

/** Creates the one PlayerQueueFragment the companion hands out. */
object PlayerQueueFragmentFactory : () -> PlayerQueueFragment {
    /**
     * Each invoke constructs a new fragment.
     */
    override fun invoke() = PlayerQueueFragment()
}
