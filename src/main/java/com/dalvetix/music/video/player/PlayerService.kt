package com.dalvetix.music.video.player

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.Observer
import app.content.repository.DataSource
import app.core.Resource
import app.data.resource.NetworkStateMonitor
import app.download.WynkData
import app.eventbus.EventBusHelper
import app.log.Logger
import app.player.MediaType
import app.player.PlayerAction
import app.player.PlayerController
import app.player.PlayerSdk
import app.player.PlayerType
import com.dalvetix.core.util.AppSchedulers
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.events.PlayerStateChangeEvent
import com.dalvetix.music.video.events.ProgressChangeEvent
import com.dalvetix.music.video.player.event.PlayerModeChangeEvent
import com.dalvetix.music.video.player.queue.PlayerQueue
import com.dalvetix.music.video.player.queue.QueueData
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.data.SourceType
import com.jalvolia.wynkplayer.player.PlayerEvents
import com.jalvolia.wynkplayer.player.WynkPlayerListener
import dagger.android.AndroidInjection
import dagger.android.HasAndroidInjector
import kotlin.jvm.internal.Ref

/**
 * Plays the queue: the current song of [playerQueue] is resolved to a playable source by
 * PlaySongTask and handed to PlayerSdk; player events move the queue on. Bound by
 * PlayerConnection; started with a PlayerAction as the intent action by the notification.
 */
class PlayerService : Service(), WynkPlayerListener, PlaySongTask.OnMediaLoadListener, PlayerErrorListener {

    // Set by PlayerServiceInjector when the app injects services; these are the same singletons.
    lateinit var playerQueue: PlayerQueue
    lateinit var dataRepository: WynkData
    lateinit var appSchedulers: AppSchedulers
    @JvmField var networkStateMonitor: NetworkStateMonitor? = null

    private lateinit var player: PlayerController
    private val binder = LocalBinder()
    private var loading = false
    private var shuffling = false

    inner class LocalBinder : Binder() {
        fun getService(): PlayerService = this@PlayerService
    }

    override fun onCreate() {
        super.onCreate()
        if (application is HasAndroidInjector) AndroidInjection.inject(this)
        if (!this::playerQueue.isInitialized) playerQueue = QueueData.instance
        if (!this::appSchedulers.isInitialized) appSchedulers = AppSchedulers.getInstance()
        if (!this::dataRepository.isInitialized) dataRepository = WynkData.getInstance()
        player = PlayerSdk.getInstance(this)
        player.addListener(this)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val action = PlayerAction.values().firstOrNull { it.name == intent?.action }
        when (action) {
            PlayerAction.TOGGLE -> if (isPlaying()) pausePlayback() else resume()
            PlayerAction.PLAY -> resume()
            PlayerAction.PAUSE -> pausePlayback()
            PlayerAction.NEXT -> skipToNext()
            PlayerAction.PREV -> skipToPrevious()
            PlayerAction.STOP -> stopPlayback()
            else -> {}
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        player.removeListener(this)
        super.onDestroy()
    }

    fun getCurrentItem(): Item? = playerQueue.currentSong()

    fun getNextItem(): Item? = playerQueue.getNextSong()

    fun getPlaylist(): Item? = playerQueue.currentPlaylist()

    fun getItemPair(): Pair<Item?, Item?>? = playerQueue.upcomingSongs()

    fun getMode(): MediaType = player.getPlayerMode()

    fun getPlayerState(): Int = player.getPlayerState()

    fun isPlaying() = player.isPlaying()

    fun isLoading() = loading

    fun isReady(): Boolean {
        val state = player.getPlayerState()
        return state == PlayerEvents.STATE_READY || state == PlayerEvents.STATE_PLAYING || state == PlayerEvents.STATE_PAUSED
    }

    fun isShuffling() = shuffling

    fun setShuffle(enabled: Boolean) {
        shuffling = enabled
    }

    /**
     * Queues item (a song, or a playlist starting at its first song) and, with playNow, plays it;
     * startFromBeginning reloads the song even when it is the one already loaded.
     */
    fun playItem(item: Item, setAsNextIfFromPlaylist: Boolean, playNow: Boolean, startFromBeginning: Boolean) {
        Logger.debug("playItem ${item.id} next=$setAsNextIfFromPlaylist now=$playNow")
        playerQueue.enqueue(item, null, playNow)
        if (playNow) playCurrent(true, startFromBeginning)
    }

    /** Plays an item that finished loading; source names where the request came from. */
    fun playItemWithOptions(item: Item, source: String?) {
        Logger.debug("play loaded item ${item.id} from $source")
        playItem(item, true, true, true)
    }

    /** An item arriving from the data layer: queued, and played when autoPlay asks for it. */
    fun playLoadedItem(item: Item, source: String, autoPlay: Boolean, firstLoad: Boolean) {
        Logger.debug("loaded ${item.id} from $source first=$firstLoad")
        playerQueue.enqueue(item, null, autoPlay)
        if (firstLoad || autoPlay) playCurrent(autoPlay, firstLoad)
    }

    fun setQueue(queue: List<Item>) {
        val first = queue.firstOrNull() ?: return
        if (queue.size == 1) {
            playerQueue.enqueue(first, first.id, false)
        } else {
            val playlist = Item().apply {
                id = "queue"
                type = ItemType.PLAYLIST
                items = queue
            }
            playerQueue.enqueue(playlist, first.id, false)
        }
    }

    /** Plays the song with this id from the queue, or loads it when it is not queued. */
    fun playFromMediaId(mediaId: String) {
        val queued = playerQueue.queueItems()?.firstOrNull { it.id == mediaId }
        if (queued != null) {
            playerQueue.enqueue(playerQueue.currentPlaylist()!!, mediaId, true)
            playCurrent(true, true)
            return
        }
        val live = dataRepository.getItem(mediaId, ItemType.SONG, false, 1, 0, true, DataSource.DEFAULT)
        live.observeForever(object : Observer<Resource<Item>> {
            private val observer = ItemLoadObserver(this@PlayerService, "media_id", true, Ref.BooleanRef().apply { element = true }, mediaId)
            override fun onChanged(value: Resource<Item>) {
                observer.handleResource(value)
                if (value.data?.id == mediaId) live.removeObserver(this)
            }
        })
    }

    fun setVideoVisible(visible: Boolean) {
        val mode = if (visible) MediaType.VIDEO else MediaType.AUDIO
        if (player.getPlayerMode() != mode) player.switchPlayerMode(mode, isPlaying())
    }

    fun resume() {
        if (player.getCurrentMedia() == null) playCurrent(true, false) else player.play()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) resume() else pausePlayback()
    }

    fun pausePlayback() = player.pause()

    fun stopPlayback() = player.stop()

    fun seekTo(position: Long) = player.seekTo(position)

    fun fastForward() = player.seekTo(player.getCurrentDuration() + SEEK_STEP_MS)

    fun rewind() = player.seekTo(maxOf(0L, player.getCurrentDuration() - SEEK_STEP_MS))

    fun getCurrentPosition(): Long = player.getCurrentDuration()

    fun skipToNext() {
        if (!playerQueue.hasNext()) return
        playerQueue.moveToNext(true)
        playCurrent(true, false)
    }

    fun skipToPrevious() {
        if (!playerQueue.hasPrev()) {
            player.seekTo(0L)
            return
        }
        playerQueue.moveToPrev()
        playCurrent(true, false)
    }

    fun release() {
        player.stop()
        player.reset()
        playerQueue.clear()
    }

    private fun playCurrent(autoPlay: Boolean, forceLoad: Boolean) {
        val song = playerQueue.currentSong() ?: return
        loading = true
        val task = PlaySongTask(this, song, this, autoPlay, this, forceLoad, true)
        appSchedulers.networkIO().execute { task.execute() }
    }

    override fun onMediaLoaded(item: Item, mediaPath: String?, mediaType: SourceType, play: Boolean, forceLoad: Boolean, isItemPrimary: Boolean) {
        loading = false
        val playerItem = PlayerItem(item.id, mediaPath, mediaType, item.smallImage, item.youtubeVideoId, item.ostreamingUrl)
        if (isItemPrimary) player.loadMedia(playerItem, MediaType.AUDIO, play, forceLoad) else player.enqueueMedia(playerItem)
    }

    override fun onMediaLoadFailed(error: String?, forItem: Item) {
        loading = false
        Logger.error("could not load ${forItem.id}: $error")
    }

    override fun onError(throwable: Throwable) {
        Logger.error(throwable, "play song task")
    }

    override fun onPlayerStateChange(playerState: Int) {
        when (playerState) {
            PlayerEvents.NEXT, PlayerEvents.STATE_ENDED -> skipToNext()
            PlayerEvents.PREVIOUS -> skipToPrevious()
            PlayerEvents.PLAY_VIDEO -> resume()
            PlayerEvents.PAUSE_VIDEO -> pausePlayback()
        }
        EventBusHelper.post(PlayerStateChangeEvent(playerState))
    }

    override fun onProgressChange(currentDuration: Long, bufferedDuration: Long, totalDuration: Long) {
        EventBusHelper.post(ProgressChangeEvent(currentDuration, totalDuration))
    }

    override fun onError(exception: Exception, errorCode: Int, playerType: PlayerType, errorInPrimaryItem: Boolean) {
        Logger.error(exception, "player error $errorCode on $playerType")
    }

    override fun onPlayerModeChange(playerMode: MediaType) {
        EventBusHelper.post(PlayerModeChangeEvent(playerMode))
    }

    override fun onFullScreenModeChange(isInFullScreen: Boolean) {}

    companion object {
        private const val SEEK_STEP_MS = 10_000L
    }
}
