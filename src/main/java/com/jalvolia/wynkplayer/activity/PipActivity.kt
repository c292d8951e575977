/*
 * Plays the current media item's YouTube video in a picture-in-picture window and reports player
 * state over the event bus. onCreate reads intent flags and the start position, initializes the
 * player fragment with PipInitListener, and enters PiP. Player callbacks post state events and
 * swap the PiP action between play and pause. The flags changeMode, taskRemoved and dismiss from
 * the intent, together with openHomeActivity (set when PiP is left), decide in onDestroy whether
 * the player switches to audio mode and whether stop and close events are posted. The position is
 * sampled once a second into currentTimestamp and handed to the home screen when PiP is expanded.
 */
package com.jalvolia.wynkplayer.activity

import android.annotation.TargetApi
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import app.player.LayoutIds
import app.player.MediaType
import app.player.PlayerAction
import app.player.PlayerController
import app.player.PlayerSdk
import app.player.ResourceIds
import app.player.StringResources
import app.player.ViewIds
import app.player.event.MediaChangeEvent
import app.player.event.PipAnalyticsEvent
import app.player.event.PipStateChangeEvent as PlayerEvent
import app.eventbus.EventBusHelper
import app.log.Logger
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.player.PlayerEvents
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@TargetApi(Build.VERSION_CODES.O)
class PipActivity : AppCompatActivity(), YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {
    private val mPictureInPictureParamsBuilder = PictureInPictureParams.Builder()
    private var changeMode = true
    internal lateinit var wynkPlayerSDK: PlayerController
    /**
     * Starts true, and getCurrentPosition returns 0 while it is true.
     */
    internal var isReleased = true
    private var currentTimestamp: Long = 0
    private val handler = Handler()
    private var runnable: Runnable = PipUpdateRunnable(this)
    private var startPosition: Long = 0
    private var dismiss = false
    private val mReceiver = MediaControlReceiver(this)
    internal var youTubePlayer: YouTubePlayer? = null
    private var registered: Boolean = false
    private var openHomeActivity: Boolean = false
    private var videoLoadedSuccessfully = false
    private var loadedVideoID: String? = null

    private var taskRemoved = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_pip)
        // The initial state is posted before the SDK is fetched or the bus subscription is made.
        EventBusHelper.post(PlayerEvent(PlayerEvents.STATE_INITIAL))
        wynkPlayerSDK = PlayerSdk.getInstance(this)
        EventBusHelper.register(this)
        // Defaults to 0 when the extra is missing. onLoaded uses it only if the loaded video
        // matches the current media.
        startPosition = intent.getLongExtra("playbackPosition", 0)
        handleIntent(intent)
        initializeYoutubePlayer()
        PipModeHelper.enterPictureInPicture(this, mPictureInPictureParamsBuilder)
        val currentMedia = getCurrentMedia()
        EventBusHelper.post(PipAnalyticsEvent("PIP_STARTED", currentMedia?.itemId))
    }

    override fun onDestroy() {
        releaseResources()
        // When the task was removed, the audio switch and the stop and close events are skipped.
        // Only receiver, player, handler and bus cleanup still happens.
        if (!taskRemoved) {
            // Switches to audio only on a close that was not a dismiss and not an expansion to
            // home, and only when changeMode (default true) allows it.
            if (!dismiss && !openHomeActivity && changeMode) {
                wynkPlayerSDK.switchPlayerMode(MediaType.AUDIO, false)
            }
            EventBusHelper.post(PlayerEvent(PlayerEvents.STATE_STOPPED))
            val currentMedia = getCurrentMedia()
            EventBusHelper.post(PipAnalyticsEvent("PIP_CLOSED", currentMedia?.itemId))
        }
        // Drops any pending timestamp sample so it cannot run after the activity is destroyed.
        handler.removeCallbacks(runnable)
        EventBusHelper.unregister(this)
        sActive = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        this.handleIntent(intent)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration?) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        if (isInPictureInPictureMode) {
            // Starts receiving events from action items in PiP mode.
            val intentFilter = IntentFilter()
            intentFilter.addAction("media_control")
            registerReceiver(mReceiver, intentFilter)
            // releaseResources unregisters the receiver only when this flag is set, because
            // unregistering a receiver that was never registered throws.
            registered = true
        } else {
            // Set before finish() so that onDestroy does not switch the player to audio when the
            // user expands the window.
            openHomeActivity = true
            if (!taskRemoved) {
                EventBusHelper.post(PlayerEvent(PlayerEvents.STATE_STOPPED))
                launchHomeActivity()
            }
            finish()
        }
    }

    private fun releaseResources() {
        if (registered) {
            unregisterReceiver(mReceiver)
        }
        releaseYoutube()
    }

    private fun releaseYoutube() {
        youTubePlayer?.let {
            it.release()
            // Clearing the reference turns getCurrentPosition and playAt into no-ops after
            // release.
            youTubePlayer = null
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        Logger.log("onUserLeaveHint")
    }

    override fun onError(p0: YouTubePlayer.ErrorReason?) {
        if (p0 == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
            // After an unexpected service disconnection, position reads return 0. Other errors
            // only post the error state.
            isReleased = true
        }
        postPlayerEvent(PlayerEvents.STATE_ERROR)
    }

    override fun onVideoEnded() {
        sActive = false
        postPlayerEvent(PlayerEvents.STATE_ENDED)
    }

    override fun onAdStarted() {
    }

    override fun onLoading() {
    }

    internal fun saveCurrentTimeStamp() {
        // This value becomes the playbackPosition extra in launchHomeActivity. The runnable is
        // posted again 1000 ms later.
        currentTimestamp = getCurrentPosition()
        handler.postDelayed(runnable, 1000)
    }

    private fun getCurrentMedia(): PlayerItem? {
        return wynkPlayerSDK.getCurrentMedia()
    }

    /**
     * Returns 0 when the player is released or missing. For example, a player at 42,500 ms yields
     * 42500.
     */
    private fun getCurrentPosition(): Long = if (!isReleased && youTubePlayer != null) youTubePlayer?.currentTimeMillis?.toLong() ?: 0 else 0

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onMediaChanged(event: MediaChangeEvent) {
        val currentMedia = wynkPlayerSDK.getCurrentMedia()
        currentMedia?.let {
            // New media starts from 0. cueVideo loads without playing, and onLoaded then plays
            // from startPosition if the IDs match.
            startPosition = 0

            youTubePlayer?.cueVideo(it.youtubeVideoId)
        }
    }

    override fun onSeekTo(p0: Int) {
    }

    override fun onBuffering(p0: Boolean) {
    }

    override fun onStopped() {
        Logger.log("onStopped()")
    }

    override fun onPlaying() {
        postPlayerEvent(PlayerEvents.STATE_PLAYING)
        updatePipAction(PlayerEvents.STATE_PLAYING)
    }

    override fun onVideoStarted() {
        postPlayerEvent(PlayerEvents.STATE_PLAYING)
        updatePipAction(PlayerEvents.STATE_PLAYING)
    }

    override fun onPaused() {
        postPlayerEvent(PlayerEvents.STATE_PAUSED)
        updatePipAction(PlayerEvents.STATE_PAUSED)
    }

    private fun postPlayerEvent(eventCode: Int) {
        EventBusHelper.post(PlayerEvent(eventCode))
    }

    private fun updatePipAction(playerState: Int) {
        var iconId: Int
        var stringRes: Int
        var controlType: Int
        // Once the video has started the action shows pause with control type 2. In every other
        // state it shows play with type 1.
        if (playerState == PlayerEvents.STATE_PLAYING) {
            iconId = ResourceIds.ic_pause
            stringRes = StringResources.pause
            controlType = 2
        } else {
            iconId = ResourceIds.ic_play
            stringRes = StringResources.play
            controlType = 1
        }
        val title = getString(stringRes)
        PipModeHelper.addPictureInPictureAction(this, mPictureInPictureParamsBuilder, iconId,
                title, controlType, controlType)
    }

    private fun initializeYoutubePlayer() {
        val youTubePlayerFragment = supportFragmentManager.findFragmentById(ViewIds.youtube_player_fragment) as YouTubePlayerSupportFragment
        youTubePlayerFragment.initialize("YOUR_YOUTUBE_API_KEY", PipInitListener(this))
    }

    private fun handleIntent(intent: Intent?) {
        intent?.let {
            changeMode = it.getBooleanExtra("change_mode", true)
            taskRemoved = it.getBooleanExtra("taskRemoved", false)
            if (it.getBooleanExtra("dismiss", false)) {
                // dismiss finishes at once, and onDestroy then skips the audio mode switch.
                dismiss = true
                finish()
            }
        }
    }

    private fun playAt(position: Long) {
        youTubePlayer?.let {
            it.seekToMillis(position.toInt())
            it.play()
        }
    }

    private fun launchHomeActivity() {
        val bundle = Bundle()
        bundle.putLong("playbackPosition", currentTimestamp)
        bundle.putBoolean("fromPip", true)
        // Takes the app's launch intent and points it at the home class, with the saved timestamp
        // and fromPip extras.
        val launchIntent = packageManager.getLaunchIntentForPackage(applicationContext.packageName)
                .setClassName(applicationContext, "com.dalvetix.music.video.features.home.ui.HomeActivity")
        launchIntent.putExtras(bundle)
        launchIntent.action = PlayerAction.OPEN_PLAYER.toString()
        // The player is released before the next activity starts.
        releaseYoutube()
        startActivity(launchIntent)
    }

    override fun onLoaded(p0: String?) {
        Logger.log("youtube video loaded, videoId: $p0")
        videoLoadedSuccessfully = true
        loadedVideoID = p0
        val currentMedia = getCurrentMedia()
        currentMedia?.let {
            // Seeks and plays only when the loaded video is the current media's video. Otherwise
            // the video stays loaded without starting here.
            if (it.youtubeVideoId == p0) {
                playAt(startPosition)
            }
        }
        // Starts the once-a-second timestamp sampling through the runnable.
        handler.postDelayed(runnable, 1000)
    }

    companion object {
        /**
         * A process-wide flag, readable through isActive(). It is cleared on destroy and when the
         * video ends, and other code sets it through setActive.
         */
        private var sActive = false

        fun isActive(): Boolean = sActive

        fun setActive(isActive: Boolean) {
            sActive = isActive
        }
    }
}
