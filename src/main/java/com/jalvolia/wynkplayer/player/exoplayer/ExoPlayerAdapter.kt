package com.jalvolia.wynkplayer.player.exoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.util.SparseIntArray

import app.core.base.AppCore
import app.player.PlayerSdk
import app.player.PlayerType
import app.player.sdk.playback.PlayerConfig
import app.player.sdk.playback.PositionUpdater
import app.audio.cache.SongFileCache

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.I
import com.google.android.exoplayer2.K
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.j
import com.google.android.exoplayer2.g_2
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.source.t
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.k
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.w
import com.google.android.exoplayer2.y
import com.google.android.exoplayer2.z
import com.google.gson.Gson
import com.dalvetix.core.util.SongQuality
import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.exceptions.CryptoFailedException
import com.jalvolia.wynkplayer.exceptions.HostMismatchException
import com.jalvolia.wynkplayer.exceptions.SpecNotFoundException
import com.jalvolia.wynkplayer.player.MediaNotFoundException
import com.jalvolia.wynkplayer.player.PlayerBase
import com.jalvolia.wynkplayer.player.PlayerEvents
import com.jalvolia.wynkplayer.player.PlayerStates
import com.jalvolia.wynkplayer.player.exoplayer.sources.MediaSourceFactory

import g.a.b_2

import java.util.LinkedList

/**
 * Bridges the ExoPlayer instance to PlayerBase. Player callbacks and source events arrive here,
 * and the adapter reports them to the listener as PlayerEvents states and PlayerStates error
 * codes.
 */
class ExoPlayerAdapter(private val context: Context, config: PlayerConfig?) : PlayerBase(), y.b_2, SourceEventListener.Callback {

    //region vars
    private val mainHandler = Handler(Looper.getMainLooper())
    private var mediaSource: t? = null
    private lateinit var exoPlayer: I
    private var playerState = PlayerEvents.STATE_INITIAL
    private var bufferingStarted = false
    private var playbackEnded = false
    private var previousPlaybackState = -1
    private val mediaSourceProvider = MediaSourceFactory(context, mainHandler)
    private val positionUpdater: PositionUpdater = PositionUpdater(mainHandler)

    private val bandwidthMeter = BandwidthMeter()
    private val renderersFactory = SimpleRenderersFactory(context, 0, 5000L, MediaCodecSelector.DEFAULT)
    private var loadControl: g_2 = g_2.a_2()
            .apply {
                // Each value falls back on its own. A null config or a null field gives 300000 ms
                // minimum buffer (5 minutes), 360000 ms maximum (6 minutes), 2500 ms before
                // starting and 5000 ms before resuming after a rebuffer.
                a(
                        config?.minBufferMs ?: 300000,
                        config?.maxBufferMs ?: 360000,
                        config?.bufferForPlaybackMs ?: 2500,
                        config?.bufferForPlaybackAfterRebufferMs ?: 5000
                )
            }.a()

    private var audioAttributes: j = j.a_2().apply {
        b(1)
        a(3)
    }.a()
    private val trackSelectionFactory: com.google.android.exoplayer2.trackselection.a_2.a_3 = com.google.android.exoplayer2.trackselection.a_2.a_3(bandwidthMeter)
    private val trackSelector = DefaultTrackSelector(trackSelectionFactory)

    private val mediaSourceEventListener = SourceEventListener(0, this)
    /**
     * Reports HIGH until applyQuality picks a track or AUTO.
     */
    private var selectedQualityCode = SongQuality.HIGH.intCode
    //endregion

    init {
        // Kept after the property declarations. Kotlin runs initializers in declaration order, so
        // renderersFactory, trackSelector, loadControl and audioAttributes must already be set
        // when initPlayer runs.
        initPlayer()
    }

    private fun applyQuality() {
        val requestedQuality = AppCore.configApiCall().getAudioQuality()

        val mappedTrackInfo = trackSelector.c()
        // AUTO is handled before the track mapping is checked, so it applies even when no tracks
        // are mapped yet.
        if (AppCore.configApiCall().getAudioQuality() == SongQuality.AUTO) {
            trackSelector.d().b()
            selectedQualityCode = AppCore.configApiCall().getAudioQuality().intCode
            b_2.a("quality changed to AUTO")
            return
        }
        // With no mapping there is nothing to choose from, so the track selector is left untouched
        // for this call.
        if (mappedTrackInfo == null) {
            mediaSourceEventListener.reset()
            b_2.a("mappedTrackInfo is null")
            return
        }
        var rendererIndex = -1
        for (i in 0 until mappedTrackInfo.a()) {
            val trackGroups = mappedTrackInfo.b(i)
            b_2.a("TrackGroupArray :$trackGroups")
            // Renderer type 1 is the audio renderer
            if (trackGroups.b != 0 && exoPlayer.a(i) == 1) {
                rendererIndex = i
                b_2.a("trackGroups :$trackGroups")
                break
            }
        }
        // No renderer had both a non-empty group set and the audio type, so the current selection
        // stays as it was.
        if (rendererIndex == -1) {
            b_2.a("Audio renderer track not found.")
            return
        }
        var qualityAndTrackIndex: Pair<Int, Int>? = null
        val availableBitRates = LinkedList<Int>()
        val bitrateAndTrackMap = SparseIntArray()
        val trackGroups = mappedTrackInfo.b(rendererIndex)
        run groupSearch@{
            for (i in 0 until trackGroups.b) {
                val trackGroup = trackGroups.a(i)
                b_2.a("groupIndex : $i")

                for (j in 0 until trackGroup.a) {
                    b_2.a("TrackGroup :${trackGroup.a(j)}")
                    availableBitRates.add(trackGroup.a(j).c)
                    // Keyed by bitrate, so when two tracks share a bitrate, the later track index
                    // replaces the earlier one.
                    bitrateAndTrackMap.put(trackGroup.a(j).c, j)
                }
                // Sorting ascending keeps the index from indexOf in bitrate order for the
                // closest-match lookup below.
                if (availableBitRates.size > 0) {
                    availableBitRates.sort()
                }
                val closestTarget = SongFileCache.findClosest(requestedQuality.intCode, availableBitRates)
                // If findClosest returns a value that is not in the list, this group yields
                // nothing and the search moves to the next group.
                val qualityIndex = if (availableBitRates.contains(closestTarget)) availableBitRates.indexOf(closestTarget) else -1
                if (qualityIndex != -1) {
                    b_2.a("final index value :  ${bitrateAndTrackMap.get(availableBitRates[qualityIndex])}  ${availableBitRates[qualityIndex]}")
                    //Placing track number with quality index
                    val finalIndex = bitrateAndTrackMap.get(availableBitRates[qualityIndex])
                    // The reported code comes from the chosen track's index within its group,
                    // counted from the end of SongQuality.orderedValues(). With four ordered
                    // values, track 0 maps to the last value and track 3 to the first.
                    selectedQualityCode = SongQuality.orderedValues()[SongQuality.orderedValues().size - 1 - bitrateAndTrackMap.get(availableBitRates[qualityIndex])].intCode
                    b_2.a("currentSelectedQualityCode :$selectedQualityCode")
                    b_2.a("finalIndex in map: $finalIndex")
                    qualityAndTrackIndex = Pair.create(i, bitrateAndTrackMap.get(availableBitRates[qualityIndex]))
                    return@groupSearch
                }
            }
        }
        // Stays null when no group produced a match, and then no override is applied.
        qualityAndTrackIndex?.let {
            val first = it.first
            val second = it.second
            trackSelector.d().b()
            val builder = trackSelector.d()
            b_2.a("cleared selection overrides in apply quality..")
            val overrideRes = DefaultTrackSelector.SelectionOverride(first, second)
            builder.a(rendererIndex, trackGroups, overrideRes)
            val parameters = builder.a()
            trackSelector.a(parameters)
            b_2.a("Quality applied..")
        }
    }

    private fun initPlayer() {
        val playerRef = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, loadControl)
        exoPlayer = playerRef

        playerRef.a(this)

        playerRef.a(audioAttributes, true)
    }

    override fun seekTo(position: Long) {
        exoPlayer.a(position)
        stop()
    }

    override fun setPosition(position: Long) {
        exoPlayer.a(position)
    }

    override fun refreshQuality() {
        applyQuality()
    }

    override fun getDuration(): Long {
        return exoPlayer.v()
    }

    override fun getBufferedPosition(): Long {
        return exoPlayer.currentPosition
    }

    override fun pause() {
        PlayerSdk.onFullScreenModeChange(false)
    }

    override fun <T> getPlayer(): T? {
        return exoPlayer as T?
    }

    override fun isPlaying(): Boolean {
        return exoPlayer.e()
    }

    override fun prepare() {
        exoPlayer.c(false)
    }

    /**
     * Callers need a current item. Without one, the state moves to PREPARING and
     * MediaNotFoundException propagates, including through seekTo.
     */
    override fun stop() {
        if (currentItem == null) {
            setState(PlayerEvents.STATE_PREPARING)
            throw MediaNotFoundException()
        } else {
            exoPlayer.c(true)
        }
    }

    override fun release() {
        currentItem = null
        exoPlayer.b(this)
        exoPlayer.c(false)
        exoPlayer.w()
        mediaSource = null
    }

    /**
     * Clearing currentItem means the next play() rebuilds the source even for the same itemId.
     */
    override fun reset() {
        prepare()
        currentItem = null
        exoPlayer.a(0L)
        positionUpdater.reset()
    }

    override fun onDestroy() {
        exoPlayer.u()
        exoPlayer.c(false)
        setState(PlayerEvents.STATE_IDLE)
    }

    override fun getPosition(): Long {
        // Any exception is logged and reported as 0.
        try {
            return exoPlayer.duration
        } catch (e: Exception) {
            b_2.d(e)
        }

        return 0
    }


    /**
     * Repeating the current state is dropped, so the listener hears each distinct state once in a
     * row. PREPARING set twice notifies only once.
     */
    private fun setState(state: Int) {
        if (playerState == state) {
            return
        }

        playerState = state
        getListener()?.onStateChanged(state)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        val currentPlaybackState = exoPlayer.h()
        // previousPlaybackState starts at -1, so the first discontinuity only records the state.
        // TRACK_CHANGED needs a state change since the last discontinuity and is suppressed once
        // playback has ended.
        if (currentPlaybackState != previousPlaybackState && previousPlaybackState != -1) {
            previousPlaybackState = currentPlaybackState
            // Reason 0 is a period transition
            if (reason == 0) {
                if (!playbackEnded)
                    setState(PlayerEvents.STATE_TRACK_CHANGED)
            }
        } else {
            previousPlaybackState = currentPlaybackState
        }
    }

    override fun play(playerItem: PlayerItem, playWhenReady: Boolean, forceLoad: Boolean) {

        if (!forceLoad) {
            // Same item without forceLoad keeps the existing source. It seeks to playbackPos only
            // when that is below getPosition(), otherwise to 0.
            if (currentItem != null && currentItem!!.itemId == playerItem.itemId) {
                var seekPos: Long = 0
                val currentPos = getPosition()
                if (playerItem.playbackPos < currentPos)
                    seekPos = playerItem.playbackPos

                if (playWhenReady)
                    seekTo(seekPos)
                else
                    setPosition(seekPos)
                return
            }
        }

        // Reset per item so READY fires again for the new item and TRACK_CHANGED is not held back
        // by the previous item's end.
        bufferingStarted = false
        playbackEnded = false
        setState(PlayerEvents.STATE_PREPARING)

        currentItem = playerItem
        // A queued item from earlier is dropped whenever a new item is played.
        nextItem = null
        // Create source for the item
        mediaSourceProvider.createMediaSource(playerItem, bandwidthMeter)?.let { mediaSource = t().apply { a(it) }
        }

        if (mediaSource != null) {
            mediaSource!!.a(mainHandler, mediaSourceEventListener)
            exoPlayer.a(mediaSource!!)
            exoPlayer.c(playWhenReady)
            exoPlayer.a(playerItem.playbackPos)

        } else {
            setState(PlayerEvents.STATE_SOURCE_UNAVAILABLE)
            b_2.a("**** MediaSource is Null ****")
        }

    }

    /**
     * nextItem is recorded even when no source can be built or there is no current mediaSource. In
     * those cases mediaSource is left as it is.
     */
    override fun load(playerItem: PlayerItem) {
        nextItem = playerItem
        // Create source for the item
        val mSource = mediaSourceProvider.createMediaSource(playerItem, bandwidthMeter)
        if (mSource != null) mediaSource?.a(mSource)
    }

    // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val newPlayerState: Int
        when (playbackState) {
            1 -> newPlayerState = PlayerEvents.STATE_IDLE

            2 -> newPlayerState = PlayerEvents.STATE_BUFFERING

            3 -> {
                // READY is sent only on the first ready state per item. PLAYING or PAUSED then
                // follows as a separate notification.
                if (!bufferingStarted) {
                    bufferingStarted = true
                    setState(PlayerEvents.STATE_READY)
                }

                newPlayerState = if (playWhenReady)
                    PlayerEvents.STATE_PLAYING
                else
                    PlayerEvents.STATE_PAUSED
            }

            4 -> {
                // Read by onPositionDiscontinuity to stop TRACK_CHANGED after the end. Cleared
                // only by play().
                playbackEnded = true
                newPlayerState = PlayerEvents.STATE_ENDED
            }

            else -> newPlayerState = PlayerEvents.STATE_DEFAULT
        }

        setState(newPlayerState)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        val nextItem = nextItem
        val nextItemId = nextItem?.itemId

        // Stays true unless the serialized cause contains the queued item's id. With no queued
        // item it is always true.
        var pId = true
        if (nextItem != null && nextItemId != null)
            pId = !Gson().toJson(error.cause).contains(nextItemId)

        when (error.a) {
            ExoPlaybackException.TYPE_SOURCE -> if (error.b() is UnrecognizedInputFormatException) {
                notifyError(error, PlayerStates.ERROR_UNRECOGNIZED_INPUT_FORMAT, pId)
            } else if (error.b() is ParserException) {
                notifyError(error, PlayerStates.ERROR_PARSER, pId)
            } else if (error.b() is HttpDataSource.HttpDataSourceException) {
                notifyError(error, PlayerStates.ERROR_HTTP_DATA_SOURCE, pId)
            } else
                notifyError(error, PlayerStates.ERROR_SOURCE, pId)

            ExoPlaybackException.TYPE_RENDERER -> if (error.a() is AudioSink.ConfigurationException) {
                notifyError(error, PlayerStates.ERROR_AUDIO_SINK_CONFIGURATION, pId)
            } else if (error.a() is AudioSink.InitializationException) {
                notifyError(error, PlayerStates.ERROR_AUDIO_SINK_INITIALIZATION, pId)
            } else if (error.a() is AudioSink.WriteException) {
                notifyError(error, PlayerStates.ERROR_AUDIO_SINK_WRITE, pId)
            } else if (error.a() is MediaCodecUtil.DecoderQueryException) {
                notifyError(error, PlayerStates.ERROR_DECODER_QUERY, pId)
            } else if (error.a() is MediaCodecRenderer.DecoderInitializationException) {
                notifyError(error, PlayerStates.ERROR_DECODER_INITIALIZATION, pId)
            } else {
                notifyError(error, PlayerStates.ERROR_RENDERER, pId)
            }

            ExoPlaybackException.TYPE_UNEXPECTED -> notifyError(error, PlayerStates.ERROR_UNEXPECTED, pId)

            else -> notifyError(error, PlayerStates.ERROR_DEFAULT, pId)
        }
    }

    /**
     * The override checks e itself, not its cause. When e matches none of these types, i is passed
     * through unchanged.
     */
    private fun notifyError(e: Exception?, i: Int, z: Boolean) {
        var errorType = i
        when (e) {
            is SpecNotFoundException -> errorType = PlayerStates.ERROR_SPEC_NOT_FOUND
            is CryptoFailedException -> errorType = PlayerStates.ERROR_CRYPTO_FAILED
            is HostMismatchException -> errorType = PlayerStates.ERROR_HOST_MISMATCH
            is ParserException -> errorType = PlayerStates.ERROR_PARSER
            is HttpDataSource.HttpDataSourceException -> errorType = PlayerStates.ERROR_HTTP_DATA_SOURCE
        }

        getListener()?.onError(e, errorType, PlayerType.EXO_PLAYER, z)
    }

    override fun onSeekProcessed() {
        z.a(this)
    }

    override fun a(reason: Int) {

    }

    override fun onTimelineChanged(timeline: K, manifest: Any?, reason: Int) {
        z.a(this, timeline, manifest, reason)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: k) {
        z.a(this, trackGroups, trackSelections)
    }

    override fun onPlaybackParametersChanged(playbackParameters: w) {
        z.a(this, playbackParameters)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        z.a(this, isLoading)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        z.b(this, shuffleModeEnabled)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        z.a(this, repeatMode)
    }
}
