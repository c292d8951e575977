package com.dalvetix.music.video.features.player

import android.view.View
import android.widget.TextView
import app.eventbus.EventBusHelper
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.events.PlayerStateChangeEvent
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.features.home.ui.HomeActivity
import com.dalvetix.music.video.features.home.ui.HomeActivityListener
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.player.event.PlayerModeChangeEvent
import com.dalvetix.music.video.view.widget.PlayerPanelLayout
import com.dalvetix.music.video.view.widget.PlayerPanelLayout.PanelState
import com.jalvolia.wynkplayer.event.PlayerExpandEvent
import com.jalvolia.wynkplayer.events.PlayerTouchEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The player of the home screen: hosts PlayerQueueFragment in the given container, which is the
 * player of Home's PlayerPanelLayout. Once something plays the panel shows the mini player (title,
 * artist, Play/Pause) above the bottom navigation; it opens or closes on PlayerExpandEvent. As the
 * panel's listener it keeps Home's content above the mini player, the full player hidden behind
 * the mini player, and the app's expanded flag in step with the panel.
 */
class MiniPlayerViewHolder(
    private val activity: HomeActivity,
    private val container: View,
    private val listener: HomeActivityListener
) : PlayerPanelLayout.PanelLayoutListener, View.OnClickListener {
    private val panel: PlayerPanelLayout = activity.findViewById(R.id.player_panel_layout)
    private val playPause: TextView = activity.findViewById(R.id.btnMiniPlayerPlayPause)

    init {
        // the panel calls its listener from its first layout on
        panel.setPanelLayoutListener(this)
        playPause.setOnClickListener(this)
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentById(container.id) == null) {
            fragmentManager.beginTransaction().replace(container.id, PlayerQueueFragment()).commit()
        }
        container.visibility = View.GONE
        EventBusHelper.register(this)
        if (PlayerConnection.hasCurrentItem()) showMiniPlayer()
        bindSong(PlayerConnection.getCurrentItem())
        bindPlayPause()
    }

    fun isMiniPlayerVisible(): Boolean = panel.isMiniPlayerVisible

    fun expandPlayer() = setExpanded(true)

    private fun showMiniPlayer() {
        panel.showMiniPlayer()
    }

    private fun setExpanded(expand: Boolean) {
        (activity.application as WynkApplication).isPlayerExpanded = expand
        if (expand) {
            showMiniPlayer()
            panel.animateOpen()
        } else {
            panel.animateClose()
        }
    }

    private fun bindSong(song: Item?) {
        song?.let {
            activity.findViewById<TextView>(R.id.tvMiniPlayerTitle).text = it.title
            activity.findViewById<TextView>(R.id.tvMiniPlayerSubTitle).text = it.subtitle
        }
    }

    private fun bindPlayPause() {
        playPause.setText(if (PlayerConnection.isPlaying()) R.string.pause else R.string.play)
    }

    /** The mini player's Play/Pause. */
    override fun onClick(v: View) {
        if (PlayerConnection.isPlaying()) PlayerConnection.pausePlayback() else PlayerConnection.resume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerExpand(event: PlayerExpandEvent) = setExpanded(event.expand)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongChange(event: SongChangeEvent) {
        if (event.currentSong != null) showMiniPlayer()
        bindSong(event.currentSong)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerStateChange(event: PlayerStateChangeEvent) = bindPlayPause()

    /** In video mode the panel shows the video in place of the mini player. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerModeChange(event: PlayerModeChangeEvent) {
        panel.updateMiniPlayerState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerTouch(event: PlayerTouchEvent) {
        panel.onTouchPlayerView()
    }

    override fun onPlayerExpanded(offset: Float) {
        (activity.application as WynkApplication).isPlayerExpanded = true
    }

    override fun onPlayerCollapsed(offset: Float) {
        (activity.application as WynkApplication).isPlayerExpanded = false
    }

    override fun onPlayerExpending() {
    }

    override fun onPlayerCollapsing() {
    }

    override fun onStartDragging(offset: Float, range: Float) {
    }

    override fun onRestoredState(state: PanelState) {
    }

    override fun onMiniPlayerVisible() = listener.onMiniPlayerVisible()

    /**
     * Called on each change of the panel's state or mode: Home's content ends above the mini
     * player, and the full player shows while the panel is open or moving, or plays a video;
     * behind the mini player it is hidden.
     */
    override fun onMiniPlayerLayoutChange(miniPlayerHeight: Int) {
        activity.findViewById<View>(R.id.homeContainer).setPadding(0, 0, 0, miniPlayerHeight)
        val state = panel.panelState
        val closed = state == PanelState.HIDDEN || state == PanelState.VISIBLE || state == PanelState.COLLAPSED
        container.visibility = if (closed && !PlayerConnection.isVideoMode()) View.GONE else View.VISIBLE
    }
}
