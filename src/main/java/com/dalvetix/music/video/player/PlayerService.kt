/*
 * Playback always goes through playCurrent, which takes the queue's current song, marks loading
 * and runs a PlaySongTask on the network IO executor. onMediaLoaded then builds a PlayerItem and
 * loads it into the player. It plays as video only when video was asked for and the song has a
 * YouTube video id. Player state events move the queue (next, previous, ended) and refresh the
 * notification and media session for the current song. Every state change is also posted on the
 * event bus. A collection that arrives without its songs is fetched first, through an observer
 * that detaches itself once loading ends.
 */
package com.dalvetix.music.video.player

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import androidx.lifecycle.Observer
import app.content.repository.DataSource
import app.core.Resource
import app.core.WynkCore
import app.data.resource.Status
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
import com.dalvetix.music.video.domain.RplUseCase
import com.dalvetix.music.video.domain.RplUseCaseParameters
import com.dalvetix.music.video.events.PlayerStateChangeEvent
import com.dalvetix.music.video.events.ProgressChangeEvent
import com.dalvetix.music.video.events.RecoPlaylistChangeEvent
import com.dalvetix.music.video.helper.MediaSessionHelper
import com.dalvetix.music.video.helper.PlayerNotificationHelper
import com.dalvetix.music.video.player.event.PlayerModeChangeEvent
import com.dalvetix.music.video.player.queue.PlayerQueue
import com.dalvetix.music.video.player.queue.QueueData
import com.dalvetix.music.video.util.AnalyticsTracker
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
 * PlayerConnection; started with a PlayerAction as the intent action by the notification. It owns
 * the player notification and the media session, and records a song in recently played (locally
 * and as SONG_PLAYED) when it starts playing.
 */
class PlayerService : Service(), WynkPlayerListener, PlaySongTask.OnMediaLoadListener, PlayerErrorListener {

    // Set by PlayerServiceInjector when the app injects services; these are the same singletons.
    lateinit var playerQueue: PlayerQueue
    lateinit var dataRepository: WynkData
    lateinit var appSchedulers: AppSchedulers
    /**
     * onCreate gives this one no fallback, so it stays null unless injection sets it.
     */
    @JvmField var networkStateMonitor: NetworkStateMonitor? = null

    private lateinit var player: PlayerController
    private lateinit var notificationHelper: PlayerNotificationHelper
    private lateinit var mediaSessionHelper: MediaSessionHelper
    private lateinit var rplUseCase: RplUseCase
    private val binder = LocalBinder()
    /**
     * Set by playCurrent and cleared by onMediaLoaded or onMediaLoadFailed; isLoading reports it.
     */
    private var loading = false
    /**
     * Only stored and read back through setShuffle and isShuffling; no queue move in this class
     * reads it.
     */
    private var shuffling = false
    /** Whether songs load into the video player: as the last play asked, then as the player switched. */
    private var videoMode = false
    /** The song loaded last and its source, until it starts playing and is recorded. */
    private var loadedSong: Pair<Item, SourceType>? = null

    inner class LocalBinder : Binder() {
        fun getService(): PlayerService = this@PlayerService
    }

    override fun onCreate() {
        super.onCreate()
        // Injection runs only when the application supports Android injection. The next three
        // lines fill any lateinit field it left unset with the shared instances, so the service
        // also starts without injection.
        if (application is HasAndroidInjector) AndroidInjection.inject(this)
        if (!this::playerQueue.isInitialized) playerQueue = QueueData.instance
        if (!this::appSchedulers.isInitialized) appSchedulers = AppSchedulers.getInstance()
        if (!this::dataRepository.isInitialized) dataRepository = WynkData.getInstance()
        // The listener is registered here, before any load, so player events reach
        // onPlayerStateChange; onDestroy removes it.
        player = PlayerSdk.getInstance(this)
        player.addListener(this)
        notificationHelper = PlayerNotificationHelper(this, this)
        mediaSessionHelper = MediaSessionHelper(this)
        rplUseCase = RplUseCase(dataRepository, appSchedulers)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start with an intent first hands that intent and the current player mode to the
        // notification helper, and only then acts on the action.
        intent?.let { notificationHelper.bindServiceWithNotification(it, player.getPlayerMode()) }
        // The intent action is matched by enum name. A missing or unknown action matches nothing
        // and falls into the empty branch.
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
        // START_NOT_STICKY means the system does not recreate the service with a null intent after
        // killing it.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        player.removeListener(this)
        notificationHelper.stop()
        mediaSessionHelper.release()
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
        // A paused or playing song counts as ready as well as STATE_READY, so a loaded song
        // reports ready whether or not it is running.
        return state == PlayerEvents.STATE_READY || state == PlayerEvents.STATE_PLAYING || state == PlayerEvents.STATE_PAUSED
    }

    fun isShuffling() = shuffling

    fun setShuffle(enabled: Boolean) {
        shuffling = enabled
    }

    /**
     * Plays item in video mode when asked and it has a video, else as audio. A song the queue
     * holds plays where it stands in it; another song is queued alone; a collection plays its
     * songs from the first, loaded first when it comes without them. startFromBeginning reloads
     * the song even when it is the one already loaded.
     */
    fun playItem(item: Item, setAsNextIfFromPlaylist: Boolean, playInVideoMode: Boolean, startFromBeginning: Boolean) {
        Logger.debug("playItem ${item.id} next=$setAsNextIfFromPlaylist video=$playInVideoMode")
        videoMode = playInVideoMode
        // The observer hands each result to PlayerServiceObserver and removes itself on the first
        // status that is not LOADING, whether success or error. Without that, observeForever would
        // keep it attached.
        if (!item.isSong && item.items.isNullOrEmpty()) {
            val live = dataRepository.getItem(item.id, item.type, item.isCurated, 50, 0, true, DataSource.DEFAULT)
            live.observeForever(object : Observer<Resource<Item>> {
                private val observer = PlayerServiceObserver<Item>(this@PlayerService)
                override fun onChanged(value: Resource<Item>) {
                    observer.handleResult(value)
                    if (value.status != Status.LOADING) live.removeObserver(this)
                }
            })
            return
        }
        // Example: a playlist P holding s1, s2 and s3 is queued and s2 is tapped. P is enqueued
        // again with s2 as the head, so the songs around it stay queued. A song the queue does not
        // hold becomes a queue of its own instead.
        if (item.isSong && playerQueue.queueItems()?.any { it.id == item.id } == true) {
            playerQueue.enqueue(playerQueue.currentPlaylist()!!, item.id, true)
        } else {
            playerQueue.enqueue(item, null, true)
        }
        playCurrent(true, startFromBeginning)
    }

    /** Plays a collection that finished loading, in the mode its play asked for. */
    fun playItemWithOptions(item: Item, source: String?) {
        Logger.debug("play loaded item ${item.id} from $source")
        // videoMode still holds the mode stored by the playItem call that started the fetch. An
        // item that loaded with no songs is dropped here.
        if (!item.items.isNullOrEmpty()) playItem(item, true, videoMode, true)
    }

    /** An item arriving from the data layer: queued, and played when autoPlay asks for it. */
    fun playLoadedItem(item: Item, source: String, autoPlay: Boolean, firstLoad: Boolean) {
        Logger.debug("loaded ${item.id} from $source first=$firstLoad")
        playerQueue.enqueue(item, null, autoPlay)
        // On a first load the current song is loaded even when autoPlay is false, so it is ready
        // but not playing. forceLoad takes the firstLoad value.
        if (firstLoad || autoPlay) playCurrent(autoPlay, firstLoad)
    }

    fun setQueue(queue: List<Item>) {
        val first = queue.firstOrNull() ?: return
        // A single item is queued as itself, with itself as the head. Several items are wrapped in
        // a new playlist with id "queue", with the head on the first. Neither branch starts
        // playback.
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
        // A queued id re-enqueues the current playlist with that song as the head, so the
        // surrounding queue is kept, and forces a reload.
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
                // The observer detaches when loading ends, or earlier once data for the requested
                // id has arrived while still loading.
                if (value.status != Status.LOADING || value.data?.id == mediaId) live.removeObserver(this)
            }
        })
    }

    fun setVideoVisible(visible: Boolean) {
        val mode = if (visible) MediaType.VIDEO else MediaType.AUDIO
        // The mode is switched only when it really changes, and the switch is passed the current
        // playing flag.
        if (player.getPlayerMode() != mode) player.switchPlayerMode(mode, isPlaying())
    }

    fun resume() {
        // With no media in the player yet, the current queue song is loaded and autoplayed;
        // otherwise the loaded song simply plays.
        if (player.getCurrentMedia() == null) playCurrent(true, false) else player.play()
    }

    fun setPlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady) resume() else pausePlayback()
    }

    fun pausePlayback() = player.pause()

    fun stopPlayback() = player.stop()

    fun seekTo(position: Long) = player.seekTo(position)

    /**
     * getCurrentDuration is used as the current position here, just as getCurrentPosition reads
     * it. Forward steps 10 s with no cap at the track length.
     */
    fun fastForward() = player.seekTo(player.getCurrentDuration() + SEEK_STEP_MS)

    /**
     * Rewind clamps at zero: at 4 s it seeks to 0, not to -6 s.
     */
    fun rewind() = player.seekTo(maxOf(0L, player.getCurrentDuration() - SEEK_STEP_MS))

    fun getCurrentPosition(): Long = player.getCurrentDuration()

    fun skipToNext() {
        // At the end of the queue nothing happens, so a song that ended is not followed by
        // another.
        if (!playerQueue.hasNext()) return
        playerQueue.moveToNext(true)
        playCurrent(true, false)
    }

    fun skipToPrevious() {
        // With no earlier song, previous restarts the current song from 0 instead.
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
        // An empty queue makes this a no-op, and loading stays false.
        val song = playerQueue.currentSong() ?: return
        loading = true
        // The recommendation event carries the id and type of the song about to load, and is
        // posted before the load starts.
        EventBusHelper.post(RecoPlaylistChangeEvent(song.id, song.type))
        val task = PlaySongTask(this, song, this, autoPlay, this, forceLoad, true)
        // The task runs off the calling thread. Its outcome comes back through onMediaLoaded or
        // onMediaLoadFailed.
        appSchedulers.networkIO().execute { task.execute() }
    }

    override fun onMediaLoaded(item: Item, mediaPath: String?, mediaType: SourceType, play: Boolean, forceLoad: Boolean, isItemPrimary: Boolean) {
        loading = false
        val playerItem = PlayerItem(item.id, mediaPath, mediaType, item.smallImage, item.youtubeVideoId, item.ostreamingUrl)
        // A non-primary item is only appended to the player's queue. It changes neither
        // loadedSong, the session metadata nor the mode.
        if (!isItemPrimary) return player.enqueueMedia(playerItem)
        // The song is held until STATE_PLAYING, so it is recorded only once it really starts. A
        // newer load before then replaces it.
        loadedSong = Pair(item, mediaType)
        mediaSessionHelper.updateMeta(item)
        // Video needs both the requested mode and a YouTube video id. For example, videoMode true
        // on a song without a video id still loads audio.
        val mode = if (videoMode && item.youtubeVideoId != null) MediaType.VIDEO else MediaType.AUDIO
        player.loadMedia(playerItem, mode, play, forceLoad)
    }

    /** The song that starts playing goes into recently played and is reported as played. */
    private fun recordPlayed(song: Item, source: SourceType) {
        rplUseCase.execute(RplUseCaseParameters(song, System.currentTimeMillis()))
        // The source sets the flags: DOWNLOADED_MP3 and ON_DEVICE_MP3 each set their own flag.
        // Only ONLINE_HLS is reported as "online"; every other source is reported as "offline".
        AnalyticsTracker.trackSongPlayed(song.id, song.type?.type, source == SourceType.DOWNLOADED_MP3,
            source == SourceType.ON_DEVICE_MP3, WynkCore.getInstance().getAudioQuality().code,
            if (source == SourceType.ONLINE_HLS) "online" else "offline", player.getPlayerMode().type, song.isVideoPresent)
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
            // An ended song advances exactly like a next press, so the queue plays on by itself
            // until skipToNext finds no next song.
            PlayerEvents.NEXT, PlayerEvents.STATE_ENDED -> skipToNext()
            PlayerEvents.PREVIOUS -> skipToPrevious()
            PlayerEvents.PLAY_VIDEO -> resume()
            PlayerEvents.PAUSE_VIDEO -> pausePlayback()
            // loadedSong is cleared before recording, so pausing and resuming the same song does
            // not record it again.
            PlayerEvents.STATE_PLAYING -> loadedSong?.let { (song, source) ->
                loadedSong = null
                recordPlayed(song, source)
            }
        }
        // The notification and media session are refreshed only while the queue has a current
        // song. The bus event below is posted either way.
        playerQueue.currentSong()?.let {
            notificationHelper.update(mediaSessionHelper.getMediaSessionToken(), it, playerState,
                playerQueue.hasPrev(), playerQueue.hasNext(), player.getPlayerMode())
            mediaSessionHelper.updatePlaybackState(playerState, playerQueue.hasPrev(), playerQueue.hasNext())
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
        // This keeps videoMode in step with the player, so the next load uses the mode the player
        // switched to.
        videoMode = playerMode == MediaType.VIDEO
        EventBusHelper.post(PlayerModeChangeEvent(playerMode))
    }

    override fun onFullScreenModeChange(isInFullScreen: Boolean) {}

    companion object {
        private const val SEEK_STEP_MS = 10_000L
    }
}
