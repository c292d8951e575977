package com.dalvetix.music.video.features.player

import android.view.View
import app.eventbus.EventBusHelper
import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.events.SongChangeEvent
import com.dalvetix.music.video.features.home.ui.HomeActivity
import com.dalvetix.music.video.features.home.ui.HomeActivityListener
import com.dalvetix.music.video.player.PlayerConnection
import com.dalvetix.music.video.view.widget.PlayerPanelLayout
import com.jalvolia.wynkplayer.event.PlayerExpandEvent
import com.jalvolia.wynkplayer.events.PlayerTouchEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The player of the home screen: hosts PlayerQueueFragment in the given container, shows it as
 * mini player once something plays, and opens or closes it on PlayerExpandEvent.
 */
class MiniPlayerViewHolder(
    private val activity: HomeActivity,
    private val container: View,
    private val listener: HomeActivityListener
) {
    private var miniPlayerVisible = false

    init {
        val fragmentManager = activity.supportFragmentManager
        if (fragmentManager.findFragmentById(container.id) == null) {
            fragmentManager.beginTransaction().replace(container.id, PlayerQueueFragment()).commit()
        }
        container.visibility = View.GONE
        EventBusHelper.register(this)
        if (PlayerConnection.hasCurrentItem()) showMiniPlayer()
    }

    fun isMiniPlayerVisible(): Boolean = (container as? PlayerPanelLayout)?.isMiniPlayerVisible ?: miniPlayerVisible

    fun expandPlayer() = setExpanded(true)

    private fun showMiniPlayer() {
        container.visibility = View.VISIBLE
        (container as? PlayerPanelLayout)?.showMiniPlayer()
        if (!miniPlayerVisible) {
            miniPlayerVisible = true
            listener.onMiniPlayerVisible()
        }
    }

    private fun setExpanded(expand: Boolean) {
        (activity.application as WynkApplication).isPlayerExpanded = expand
        val panel = container as? PlayerPanelLayout
        if (expand) {
            showMiniPlayer()
            panel?.animateOpen()
        } else {
            panel?.animateClose()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerExpand(event: PlayerExpandEvent) = setExpanded(event.expand)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSongChange(event: SongChangeEvent) {
        if (event.currentSong != null) showMiniPlayer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayerTouch(event: PlayerTouchEvent) {
        (container as? PlayerPanelLayout)?.onTouchPlayerView()
    }
}
