package app.player

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.eventbus.EventBusHelper
import app.log.Logger
import app.player.event.MediaChangeEvent
import app.player.event.NextButtonEvent
import app.player.event.PipStateChangeEvent
import app.player.event.PrevButtonEvent
import app.player.listener.MediaProgressListener
import app.player.model.Beat
import app.player.model.BeatListener
import app.player.config.PlayerConfig
import app.audio.cache.SongFileCache
import androidx.core.content.ContextCompat
import com.dalvetix.core.util.AppSchedulers
import com.jalvolia.wynkplayer.activity.PipActivity
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.player.PlayerBase
import com.jalvolia.wynkplayer.player.MediaNotFoundException
import com.jalvolia.wynkplayer.player.PlayerEvents
import com.jalvolia.wynkplayer.player.WynkPlayerListener
import com.jalvolia.wynkplayer.player.PlayerManager
import com.jalvolia.wynkplayer.player.PlayerStates
import org.greenrobot.eventbus.Subscribe
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Singleton playback controller that wraps one backing PlayerBase at a time, chosen by playerType
 * through PlayerManager. It registers itself as that player's listener and passes each state,
 * progress, error and mode callback on to every registered WynkPlayerListener.
 */
class PlayerSdk private constructor(private val context: Context, bufferPolicy: PlayerConfig?) :
    PlayerController, WynkPlayerListener, MediaProgressListener {

    /**
     * A copy-on-write set means a listener can add or remove listeners from inside a callback
     * without breaking the loop that is calling it, and adding the same listener twice has no
     * effect.
     */
    private val listeners = CopyOnWriteArraySet<WynkPlayerListener>()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Holds the last state passed to onPlayerStateChange. Command codes sent through
     * notifyListeners, such as NEXT or PAUSE_VIDEO, never change it.
     */
    private var playerState: Int = PlayerEvents.STATE_IDLE

    private val beat = Beat.getInstance(handler)

    private val defaultScheduler = AppSchedulers.getInstance().background()

    private val mainThreadScheduler = AppSchedulers.getInstance().mainThread()

    /**
     * Assigned by initPlayer during init and replaced when the media mode changes, so calls made
     * after a mode switch go to the new player.
     */
    private lateinit var player: PlayerBase

    /**
     * The item from the last loadMedia call, cleared by resetOnError. switchPlayerMode cannot
     * reload anything while this is null.
     */
    private var playerItem: PlayerItem? = null

    private var pair: kotlin.Pair<PlayerItem?, PlayerItem?>? = null

    private var pipEnabled = false

    /**
     * Updated only through onProgressChange, so resetOnError sets it to 0.
     */
    private var currentDuration: Long = 0

    private var totalDuration: Long = 0

    /**
     * playerType and playerMode are separate fields. switchPlayerMode sets playerType first, while
     * checkForPlayerModeChange compares against playerMode, and getPlayerMode reports a value
     * derived from playerType.
     */
    private var playerType = PlayerType.EXO_PLAYER

    private var playerMode = MediaType.AUDIO

    override fun enablePrevButton(boolean: Boolean) {
        EventBusHelper.post(PrevButtonEvent(boolean))
    }

    /**
     * Returns true only when the requested mode differs from the current one. Example: the current
     * mode is AUDIO and VIDEO is requested, so full screen is exited if it was flagged, playerType
     * becomes YOUTUBE_PLAYER, and the result is true. Asking for the same mode changes nothing and
     * returns false.
     */
    private fun checkForPlayerModeChange(playerMode: MediaType): Boolean {
        if (this.playerMode != playerMode) {
            if (isYoutubeFullScreen())
                exitFullScreen()
            playerType =
                if (playerMode == MediaType.AUDIO) PlayerType.EXO_PLAYER else PlayerType.YOUTUBE_PLAYER
            this.playerMode = playerMode
            return true
        }
        return false
    }

    override fun exitFullScreen() {
        player.exitFullScreen()
    }

    override fun playPrev() {
        notifyListeners(PlayerEvents.PREVIOUS)
    }

    /**
     * Listeners are told the player is paused and then get a progress update of 0 current and 0
     * buffered, with the backing player's total duration kept.
     */
    override fun resetOnError() {
        playerItem = null
        pair = null
        onPlayerStateChange(PlayerEvents.STATE_PAUSED)
        onProgressChange(0, 0, player.totalDuration())
    }

    override fun getTotalDuration(): Long {
        return totalDuration
    }

    /**
     * Reads the live values from the player and routes them through onProgressChange, so the
     * cached durations are updated along with the listeners.
     */
    override fun onProgress() {
        onProgressChange(player.currentDuration(), player.bufferedDuration(), player.totalDuration())
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun onAppResume() {
        player.onAppResume()
    }

    /**
     * Reads the companion-level flag that setYoutubeFullScreen sets, so the value is shared by all
     * instances and is not cleared by release.
     */
    override fun isYoutubeFullScreen(): Boolean {
        return youtubeFullScreen
    }

    override fun isPipPlaying(): Boolean {
        return PipActivity.isActive()
    }

    override fun pauseMedia() {
        notifyListeners(PlayerEvents.PAUSE_VIDEO)
    }

    override fun getPlayerMode(): MediaType {
        return if (playerType == PlayerType.YOUTUBE_PLAYER) MediaType.VIDEO else MediaType.AUDIO
    }

    override fun getCurrentDuration(): Long {
        return currentDuration
    }

    override fun playMedia() {
        notifyListeners(PlayerEvents.PLAY_VIDEO)
    }

    /**
     * The beat is stopped and released only when it is running.
     */
    override fun pause() {
        player.pause()
        if (beat.isRunning()) {
            beat.stop()
            beat.release()
        }
    }

    /**
     * A MediaNotFoundException is not rethrown. It is reported as ERROR_SOURCE, and the state
     * moves to ERROR.
     */
    override fun play() {
        try {
            // The beat starts only if play returns without throwing.
            player.play()
            beat.start()
        } catch (e: MediaNotFoundException) {
            Logger.exception(e)
            onError(
                e,
                PlayerStates.ERROR_SOURCE,
                playerType
            )
            onPlayerStateChange(PlayerEvents.STATE_ERROR)
        }
    }

    override fun getCurrentMedia(): PlayerItem? {
        return playerItem
    }

    /**
     * Clearing the singleton means the next getInstance call builds a fresh controller, which runs
     * init again. This instance stops receiving bus events.
     */
    override fun release() {
        instance = null
        pipEnabled = false
        playerType = PlayerType.EXO_PLAYER
        beat.stop()
        PlayerManager.releaseAll()
        EventBusHelper.unregister(this)
    }

    override fun reset() {
        PlayerManager.resetAll()
    }

    fun getContext(): Context {
        return context
    }

    override fun seekTo(positionInMillis: Long) {
        player.seekTo(positionInMillis)
    }

    override fun stop() {
        player.stop()
        beat.stop()
    }

    /**
     * Sends the code to the listeners without touching playerState. It carries real states as well
     * as commands such as NEXT, PREVIOUS and PLAY_VIDEO.
     */
    private fun notifyListeners(state: Int) {
        for (listener in listeners)
            listener.onPlayerStateChange(state)
    }

    override fun isPipEnabled(): Boolean {
        return pipEnabled
    }

    /**
     * Acts only in YouTube mode, and fetches the YouTube player from PlayerManager instead of
     * using the current player field.
     */
    override fun showPlayerControls(show: Boolean) {
        if (playerType == PlayerType.YOUTUBE_PLAYER) {
            val player = PlayerManager.getPlayer(context, PlayerType.YOUTUBE_PLAYER)
            player.showControl(show)
        }
    }

    override fun enablePip() {
        // When picture-in-picture is both supported and allowed, PipAction runs on the main thread
        // after 200 ms. Otherwise playback moves to audio mode, and autoPlay is set from whether
        // the media is playing right now.
        if (SongFileCache.supportsPictureInPicture(context) && SongFileCache.isPipAllowed(context)) {
            Logger.info("Pip started")
            mainThreadScheduler.runDelayed(200L, PipAction(this))
        } else {
            switchPlayerMode(MediaType.AUDIO, isPlaying())
        }
    }

    /**
     * Locks on this instance. The position is read before pause() so the reload can resume from
     * the same place. Example: at 42000 ms in AUDIO mode, switching to VIDEO sets playerType to
     * YOUTUBE_PLAYER and playbackPos to 42000. loadMedia then sees the old playerMode, swaps in
     * the new player and loads the item.
     */
    @Synchronized
    override fun switchPlayerMode(playerMode: MediaType, autoPlay: Boolean) {
        val item = playerItem
        if (item != null) {
            val position = player.currentDuration()
            pause()
            playerType = when (playerMode) {
                MediaType.AUDIO -> PlayerType.EXO_PLAYER
                MediaType.VIDEO -> PlayerType.YOUTUBE_PLAYER
            }
            item.playbackPos = position
            loadMedia(playerItem = item, playerMode = playerMode, autoPlay = autoPlay)
        } else {
            // With no current item, the error is reported as ERROR_SOURCE using the requested
            // mode, and playerType stays as it was.
            onError(
                MediaNotFoundException(if (playerMode == MediaType.VIDEO) MediaType.VIDEO else MediaType.AUDIO),
                PlayerStates.ERROR_SOURCE,
                playerType
            )
        }
    }

    override fun playNext() {
        notifyListeners(PlayerEvents.NEXT)
    }

    override fun enableNextButton(boolean: Boolean) {
        EventBusHelper.post(NextButtonEvent(boolean))
    }

    override fun addListener(listener: WynkPlayerListener) {
        listeners.add(listener)
    }

    override fun removeListener(listener: WynkPlayerListener) {
        listeners.remove(listener)
    }

    override fun getPlayerState(): Int {
        return playerState
    }

    override fun onError(
        exception: Exception,
        errorCode: Int,
        playerType: PlayerType,
        errorInPrimaryItem: Boolean
    ) {
        // Only errors of the primary item are handled and forwarded
        if (!errorInPrimaryItem) {
            return
        }
        handleError(errorCode)

        for (listener in listeners)
            listener.onError(exception, errorCode, playerType)
    }

    /**
     * Turns selected error codes into background work: a media id sync, a track-error task, a
     * reload, or a skip. Any other code is only passed on to the listeners.
     */
    private fun handleError(errorCode: Int) {
        if (errorCode == PlayerStates.ERROR_UNRECOGNIZED_INPUT_FORMAT || errorCode == PlayerStates.ERROR_PARSER || errorCode == PlayerStates.EXO_BEHIND_LIVE_WINDOW_EXCEPTION) {
            defaultScheduler.runAsync(MediaIdSyncAction(this))
            Logger.error("EXO_INPUT_FORMAT_EXCEPTION received for song: ${playerItem?.itemId} at ${System.currentTimeMillis()}")
        } else if (errorCode == PlayerStates.ERROR_AUDIO_SINK_INITIALIZATION) {
            defaultScheduler.execute(TrackErrorTask(this))
        } else if (errorCode == PlayerStates.ERROR_DECODER_QUERY || errorCode == PlayerStates.ERROR_DECODER_INITIALIZATION) {
            defaultScheduler.execute(ReloadTask(this))
        } else if (errorCode == PlayerStates.ERROR_HTTP_DATA_SOURCE) {
            defaultScheduler.execute(SkipTask(this))
        }
    }

    /**
     * The beat runs only in STATE_PLAYING; every other state, including the PiP states forwarded
     * from the bus, stops it.
     */
    override fun onPlayerStateChange(playerState: Int) {
        this.playerState = playerState
        if (playerState == PlayerEvents.STATE_PLAYING) {
            beat.start()
        } else {
            beat.stop()
        }
        notifyListeners(playerState)
    }

    override fun playAt(positionInMillis: Long) {
        try {
            player.playAt(positionInMillis)
            beat.start()
        } catch (e: MediaNotFoundException) {
            Logger.exception(e)
            onError(
                e,
                PlayerStates.ERROR_SOURCE,
                playerType
            )
            onPlayerStateChange(PlayerEvents.STATE_ERROR)
        }
    }

    /**
     * Current and total durations are cached for the getters. The buffered duration is only passed
     * on.
     */
    override fun onProgressChange(currentDuration: Long, bufferedDuration: Long, totalDuration: Long) {
        this.currentDuration = currentDuration
        this.totalDuration = totalDuration
        for (listener in listeners)
            listener.onProgressChange(currentDuration, bufferedDuration, totalDuration)
    }

    /**
     * Registers this controller as the chosen player's listener, so that player's callbacks come
     * back through the methods here.
     */
    private fun initPlayer(context: Context): PlayerBase {
        player = PlayerManager.getPlayer(context, playerType)
        player.setPlayerListener(this)
        return player
    }

    /**
     * play selects STATE_PREPARING, otherwise STATE_IDLE. Both states stop the beat.
     */
    override fun initMedia(coverImage: String?, play: Boolean) {
        reset()
        EventBusHelper.post(MediaChangeEvent(coverImage))
        if (play)
            onPlayerStateChange(PlayerEvents.STATE_PREPARING)
        else onPlayerStateChange(PlayerEvents.STATE_IDLE)
    }

    override fun loadMedia(
        playerItem: PlayerItem,
        playerMode: MediaType,
        autoPlay: Boolean,
        forceLoad: Boolean
    ) {
        // When the same item id is loaded again, its playbackPos is replaced by the current
        // player's position, so reloading the same track resumes where it was.
        val sameTrack = (playerItem.itemId == this.playerItem?.itemId)
        this.playerItem = playerItem
        EventBusHelper.post(MediaChangeEvent(playerItem.coverImage))
        if (sameTrack)
            playerItem.playbackPos = player.currentDuration()

        // A mode change swaps the backing player; the outgoing one is paused first, as
        // switchPlayerMode does. checkForPlayerModeChange has already set playerType, so
        // initPlayer picks the player for the new mode. Listeners hear of the change before the
        // media loads.
        if (checkForPlayerModeChange(playerMode)) {
            player.pause()
            initPlayer(PlayerApplication.getInstance().getContext())
            onPlayerModeChange(playerMode)
        }
        // A missing media source is reported as ERROR_SOURCE. Unlike play and playAt, this path
        // does not move the state to STATE_ERROR.
        try {
            player.loadMedia(playerItem, autoPlay, forceLoad)
        } catch (e: MediaNotFoundException) {
            onError(
                e,
                PlayerStates.ERROR_SOURCE,
                playerType
            )
        }
    }

    override fun onPlayerModeChange(playerMode: MediaType) {
        for (listener in listeners) {
            listener.onPlayerModeChange(playerMode)
        }
    }

    /**
     * Items are queued only in audio mode; in video mode the call does nothing.
     */
    override fun enqueueMedia(playerItem: PlayerItem) {
        if (playerMode == MediaType.AUDIO)
            player.enqueue(playerItem)
    }

    companion object {
        private var instance: PlayerController? = null

        fun isItemPlayable(itemId: String): Boolean {
            return SongFileCache.isRentValid(itemId)
        }

        /**
         * Locks on the companion. Only the first call's context and bufferPolicy are used; later
         * calls return the existing instance whatever arguments they pass, until release clears
         * it.
         */
        @Synchronized
        fun getInstance(
            context: Context,
            bufferPolicy: PlayerConfig? = null
        ): PlayerController {
            if (instance == null) {
                instance = PlayerSdk(context, bufferPolicy)
            }
            return instance!!
        }

        fun setYoutubeFullScreen(value: Boolean) {
            youtubeFullScreen = value
        }

        private var youtubeFullScreen: Boolean = false
    }

    /**
     * Does anything only after a PipStateChangeEvent of IN_SCREEN has set pipEnabled. It then
     * starts PipActivity with the dismiss, change_mode and taskRemoved extras.
     */
    override fun dismissPIP(changeMode: Boolean, taskRemoved: Boolean) {
        if (pipEnabled) {
            val intent = Intent(context, PipActivity::class.java)
            intent.putExtra("dismiss", true)
            intent.putExtra("change_mode", changeMode)
            intent.putExtra("taskRemoved", taskRemoved)
            ContextCompat.startActivity(context, intent, null)
        }
    }

    override fun onFullScreenModeChange(isInFullScreen: Boolean) {
        for (listener in listeners) {
            listener.onFullScreenModeChange(isInFullScreen)
        }
    }

    init {
        PlayerApplication.getInstance().init(context)
        initPlayer(context)
        EventBusHelper.register(this)
        beat.addListener(BeatListener(this, this))
    }

    /**
     * IN_SCREEN and OUT_SCREEN only update pipEnabled, and OUT_SCREEN also tells the YouTube
     * player to leave PiP. Every other value is handled as an ordinary player state.
     */
    @Subscribe
    internal fun onPlayerStateChange(event: PipStateChangeEvent) {
        if (event.playerState == PlayerEvents.IN_SCREEN) {
            pipEnabled = true
        } else if (event.playerState == PlayerEvents.OUT_SCREEN) {
            val player = PlayerManager.getPlayer(
                context,
                PlayerType.YOUTUBE_PLAYER
            )
            player.exitPip()
            pipEnabled = false
        } else {
            onPlayerStateChange(event.playerState)
        }
    }
}
