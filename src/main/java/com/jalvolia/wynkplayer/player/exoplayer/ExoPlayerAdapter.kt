/*
 * Wraps one ExoPlayer in the PlayerBase contract. The constructor builds the player from the
 * buffer, track-selection and bandwidth settings held in fields and registers the adapter as its
 * listener. loadMedia puts the item into a fresh ConcatenatingMediaSource, and enqueue appends the
 * next item to that same concatenation so playback rolls into it; onPositionDiscontinuity then
 * reports the move as a track change. ExoPlayer callbacks become PlayerEvents codes through
 * setState, which forwards only changes, and errors become PlayerStates codes through notifyError.
 * applyQuality pins the audio track whose bitrate best matches the quality WynkCore requests, or
 * clears the pin for AUTO.
 */
package com.jalvolia.wynkplayer.player.exoplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.util.SparseIntArray

import app.core.WynkCore
import app.player.PlayerType
import app.player.config.PlayerConfig
import app.player.sdk.playback.PositionUpdater
import app.audio.cache.SongFileCache

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.HttpDataSource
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

import timber.log.Timber

import java.util.LinkedList

class ExoPlayerAdapter(private val context: Context, config: PlayerConfig?) : PlayerBase(), Player.Listener, SourceEventListener.Callback {

    //region vars
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the current item plus any enqueued one. It is rebuilt on every full loadMedia and
     * cleared on release; enqueue has nowhere to add to while it is null.
     */
    private var mediaSource: ConcatenatingMediaSource? = null
    /**
     * Assigned once by initPlayer from init, so every method can rely on it after construction.
     */
    private lateinit var exoPlayer: ExoPlayer
    /**
     * Last state sent to the listener; setState compares against it to drop repeated states.
     */
    private var playerState = PlayerEvents.STATE_INITIAL
    /**
     * Set on the first READY after each full load, so STATE_READY is reported once per item and
     * not after every rebuffer.
     */
    private var bufferingStarted = false
    /**
     * Set when playback reaches the ended state and cleared by loadMedia; while set, item
     * transitions are not reported as track changes.
     */
    private var playbackEnded = false
    /**
     * Media item index seen at the last discontinuity; -1 means none has been seen since
     * construction.
     */
    private var previousPlaybackState = -1
    private val mediaSourceProvider = MediaSourceFactory(context, mainHandler)
    private val positionUpdater: PositionUpdater = PositionUpdater(mainHandler)

    private val bandwidthMeter = DefaultBandwidthMeter.getSingletonInstance(context)
    private val renderersFactory = SimpleRenderersFactory(context, 0, 5000L, MediaCodecSelector.DEFAULT)
    /**
     * With no config the defaults keep at least 300000 ms (5 min) and at most 360000 ms (6 min)
     * buffered, start after 2500 ms, and resume after a rebuffer once 5000 ms is buffered.
     */
    private var loadControl: DefaultLoadControl = DefaultLoadControl.Builder()
            .apply {
                setBufferDurationsMs(
                        config?.minBufferMs ?: 300000,
                        config?.maxBufferMs ?: 360000,
                        config?.bufferForPlaybackMs ?: 2500,
                        config?.bufferForPlaybackAfterRebufferMs ?: 5000
                )
            }.build()

    /**
     * Passed to setAudioAttributes with handleAudioFocus true in initPlayer, so ExoPlayer manages
     * audio focus for this media usage.
     */
    private var audioAttributes: AudioAttributes = AudioAttributes.Builder().apply {
        setUsage(C.USAGE_MEDIA)
        setContentType(C.AUDIO_CONTENT_TYPE_UNKNOWN)
    }.build()
    private val trackSelectionFactory = AdaptiveTrackSelection.Factory()
    /**
     * Chooses tracks adaptively unless applyQuality has set an override for the audio renderer.
     */
    private val trackSelector = DefaultTrackSelector(context, trackSelectionFactory)

    private val mediaSourceEventListener = SourceEventListener(0, this)
    /**
     * Quality code of the last applied choice, HIGH until applyQuality picks a track or sees AUTO.
     */
    private var selectedQualityCode = SongQuality.HIGH.intCode
    //endregion

    init {
        initPlayer()
    }

    /**
     * Needs track info from a prepared source. It scans the first audio renderer's groups for the
     * bitrate closest to the requested quality and overrides the selector with that group and
     * track.
     */
    private fun applyQuality() {
        val requestedQuality = WynkCore.getInstance().getAudioQuality()

        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
        if (WynkCore.getInstance().getAudioQuality() == SongQuality.AUTO) {
            // AUTO drops every override and hands selection back to the adaptive factory.
            trackSelector.setParameters(trackSelector.buildUponParameters().clearSelectionOverrides())
            selectedQualityCode = WynkCore.getInstance().getAudioQuality().intCode
            Timber.d("quality changed to AUTO")
            return
        }
        if (mappedTrackInfo == null) {
            // Nothing is prepared yet, so there is nothing to pin; the source listener is reset
            // and no override is set.
            mediaSourceEventListener.reset()
            Timber.d("mappedTrackInfo is null")
            return
        }
        var rendererIndex = -1
        for (i in 0 until mappedTrackInfo.rendererCount) {
            val trackGroups = mappedTrackInfo.getTrackGroups(i)
            Timber.d("TrackGroupArray :$trackGroups")
            // Renderer type 1 is the audio renderer
            if (trackGroups.length != 0 && exoPlayer.getRendererType(i) == 1) {
                // The first audio renderer that has any track groups is used; later ones are
                // ignored.
                rendererIndex = i
                Timber.d("trackGroups :$trackGroups")
                break
            }
        }
        if (rendererIndex == -1) {
            Timber.d("Audio renderer track not found.")
            return
        }
        var qualityAndTrackIndex: Pair<Int, Int>? = null
        // Bitrates are sorted ascending before matching so the position found can be looked up in
        // the map.
        val availableBitRates = LinkedList<Int>()
        // Maps bitrate to track index within the group; two tracks with the same bitrate keep the
        // later index.
        val bitrateAndTrackMap = SparseIntArray()
        val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
        run groupSearch@{
            for (i in 0 until trackGroups.length) {
                val trackGroup = trackGroups.get(i)
                Timber.d("groupIndex : $i")

                for (j in 0 until trackGroup.length) {
                    Timber.d("TrackGroup :${trackGroup.getFormat(j)}")
                    availableBitRates.add(trackGroup.getFormat(j).bitrate)
                    bitrateAndTrackMap.put(trackGroup.getFormat(j).bitrate, j)
                }
                if (availableBitRates.size > 0) {
                    availableBitRates.sort()
                }
                // The returned value is used only if it is one of the listed bitrates; otherwise
                // this group yields no override and the next group is tried.
                val closestTarget = SongFileCache.findClosest(requestedQuality.intCode, availableBitRates)
                val qualityIndex = if (availableBitRates.contains(closestTarget)) availableBitRates.indexOf(closestTarget) else -1
                if (qualityIndex != -1) {
                    Timber.d("final index value :  ${bitrateAndTrackMap.get(availableBitRates[qualityIndex])}  ${availableBitRates[qualityIndex]}")
                    //Placing track number with quality index
                    val finalIndex = bitrateAndTrackMap.get(availableBitRates[qualityIndex])
                    // The reported code comes from the chosen track's index within its group,
                    // counted from the end of SongQuality.getSelectableQualities(). With four ordered
                    // values, track 0 maps to the last value and track 3 to the first.
                    selectedQualityCode = SongQuality.getSelectableQualities()[SongQuality.getSelectableQualities().size - 1 - bitrateAndTrackMap.get(availableBitRates[qualityIndex])].intCode
                    Timber.d("currentSelectedQualityCode :$selectedQualityCode")
                    Timber.d("finalIndex in map: $finalIndex")
                    // Records group i and the chosen track for the override, then leaves the
                    // search at the first group that yields a match.
                    qualityAndTrackIndex = Pair.create(i, bitrateAndTrackMap.get(availableBitRates[qualityIndex]))
                    return@groupSearch
                }
            }
        }
        qualityAndTrackIndex?.let {
            val first = it.first
            val second = it.second
            trackSelector.buildUponParameters().clearSelectionOverrides()
            val builder = trackSelector.buildUponParameters()
            Timber.d("cleared selection overrides in apply quality..")
            // Forces exactly one track of the chosen group, so adaptive switching stops for that
            // renderer until the override is cleared.
            val overrideRes = DefaultTrackSelector.SelectionOverride(first, second)
            builder.setSelectionOverride(rendererIndex, trackGroups, overrideRes)
            val parameters = builder.build()
            trackSelector.setParameters(parameters)
            Timber.d("Quality applied..")
        }
    }

    private fun initPlayer() {
        // The adapter's renderers factory, track selector, load control and bandwidth meter all go
        // into this one player, so later quality overrides act on it.
        val playerRef = ExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter).build()
        exoPlayer = playerRef

        // Registers the adapter for state, discontinuity and error callbacks; release removes it
        // again.
        playerRef.addListener(this)

        playerRef.setAudioAttributes(audioAttributes, true)
    }

    /**
     * Seeks first, so play resumes from the new position; play may throw MediaNotFoundException
     * when no item is set.
     */
    override fun playAt(positionInMillis: Long) {
        exoPlayer.seekTo(positionInMillis)
        play()
    }

    override fun seekTo(positionInMillis: Long) {
        exoPlayer.seekTo(positionInMillis)
    }

    override fun refreshQuality() {
        applyQuality()
    }

    override fun totalDuration(): Long {
        // ExoPlayer reports C.TIME_UNSET here while the duration is still unknown.
        return exoPlayer.duration
    }

    override fun bufferedDuration(): Long {
        return exoPlayer.bufferedPosition
    }

    override fun pause() {
        exoPlayer.playWhenReady = false
    }

    override fun <T> getPlayerInstance(): T {
        // Unchecked cast: with erasure, a wrong T fails with ClassCastException where the caller
        // uses the result, not here.
        return exoPlayer as T
    }

    /** Playing while asked to play and not ended or idle (stopped, failed, nothing loaded). */
    override fun isPlaying(): Boolean {
        return exoPlayer.playWhenReady && exoPlayer.playbackState != Player.STATE_ENDED && exoPlayer.playbackState != Player.STATE_IDLE
    }

    /**
     * Only clears playWhenReady; it does not prepare the ExoPlayer's source.
     */
    fun prepare() {
        exoPlayer.playWhenReady = false
    }

    /**
     * Callers need a current item. Without one, the state moves to PREPARING and
     * MediaNotFoundException propagates, including through playAt.
     */
    override fun play() {
        if (currentItem == null) {
            setState(PlayerEvents.STATE_PREPARING)
            throw MediaNotFoundException()
        } else {
            exoPlayer.playWhenReady = true
        }
    }

    override fun release() {
        // The listener is removed before release so no callbacks arrive while the adapter is torn
        // down; the player cannot be reused afterwards.
        currentItem = null
        exoPlayer.removeListener(this)
        exoPlayer.playWhenReady = false
        exoPlayer.release()
        mediaSource = null
    }

    override fun reset() {
        // Pauses, forgets the item and rewinds to 0 while keeping the loaded source;
        // positionUpdater restarts its own tracking.
        prepare()
        currentItem = null
        exoPlayer.seekTo(0L)
        positionUpdater.reset()
    }

    override fun stop() {
        // IDLE is sent directly; when ExoPlayer later reports its idle state, setState drops the
        // duplicate.
        exoPlayer.stop()
        exoPlayer.playWhenReady = false
        setState(PlayerEvents.STATE_IDLE)
    }

    override fun currentDuration(): Long {
        try {
            // Returns the playback position in ms; any exception is logged and 0 is returned.
            return exoPlayer.currentPosition
        } catch (e: Exception) {
            Timber.e(e)
        }

        return 0
    }


    /**
     * Sends a state only when it differs from the last one, so READY then PLAYING in one callback
     * both reach the listener but a second PLAYING does not.
     */
    private fun setState(state: Int) {
        if (playerState == state) {
            return
        }

        playerState = state
        listener?.onPlayerStateChange(state)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        // For example, previous index 0, current 1, reason 0 and not ended gives
        // STATE_TRACK_CHANGED; the first discontinuity after construction only records the index.
        val currentPlaybackState = exoPlayer.currentMediaItemIndex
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

    override fun loadMedia(playerItem: PlayerItem, playWhenReady: Boolean, forceLoad: Boolean) {

        if (!forceLoad) {
            // Same item without forceLoad keeps the existing source. It seeks to playbackPos only
            // when that is below currentDuration(), otherwise to 0.
            if (currentItem != null && currentItem!!.itemId == playerItem.itemId) {
                var seekPos: Long = 0
                val currentPos = currentDuration()
                if (playerItem.playbackPos < currentPos)
                    seekPos = playerItem.playbackPos

                if (playWhenReady)
                    playAt(seekPos)
                else
                    seekTo(seekPos)
                return
            }
        }

        // A full load resets the per-item flags so the new item gets its own READY and
        // track-change reports.
        bufferingStarted = false
        playbackEnded = false
        setState(PlayerEvents.STATE_PREPARING)

        currentItem = playerItem
        // The new concatenation holds only this item, so any earlier enqueued item is forgotten.
        nextItem = null
        // Create source for the item
        mediaSource = mediaSourceProvider.createMediaSource(playerItem, bandwidthMeter)?.let { ConcatenatingMediaSource().apply { addMediaSource(it) }
        }

        if (mediaSource != null) {
            mediaSource!!.addEventListener(mainHandler, mediaSourceEventListener)
            exoPlayer.setMediaSource(mediaSource!!)
            exoPlayer.prepare()
            exoPlayer.playWhenReady = playWhenReady
            // Seeks after prepare so playback starts from the item's saved position rather than 0.
            exoPlayer.seekTo(playerItem.playbackPos)

        } else {
            // currentItem already points at the new item even though nothing was loaded for it.
            setState(PlayerEvents.STATE_ERROR)
            Timber.d("**** MediaSource is Null ****")
        }

    }

    override fun enqueue(playerItem: PlayerItem) {
        // nextItem is set even when no source can be built or no concatenation exists yet.
        nextItem = playerItem
        // Create source for the item
        val mSource = mediaSourceProvider.createMediaSource(playerItem, bandwidthMeter)
        if (mSource != null) mediaSource?.addMediaSource(mSource)
    }

    // Playback states: 1 idle, 2 buffering, 3 ready, 4 ended
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val newPlayerState: Int
        when (playbackState) {
            1 -> newPlayerState = PlayerEvents.STATE_IDLE

            2 -> newPlayerState = PlayerEvents.STATE_BUFFERING

            // On the first ready after a load the listener gets READY, then PLAYING or PAUSED from
            // playWhenReady; later ready callbacks send only PLAYING or PAUSED.
            3 -> {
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
                playbackEnded = true
                newPlayerState = PlayerEvents.STATE_ENDED
            }

            else -> newPlayerState = PlayerEvents.STATE_INITIAL
        }

        setState(newPlayerState)
    }

    override fun onPlayerError(playbackError: PlaybackException) {
        // A PlaybackException that is not an ExoPlaybackException is reported as ERROR_UNEXPECTED
        // with the flag true.
        val error = playbackError as? ExoPlaybackException ?: return notifyError(playbackError, PlayerStates.ERROR_UNEXPECTED, true)
        val nextItem = nextItem
        val nextItemId = nextItem?.itemId

        // The flag stays true unless the JSON of the cause contains the enqueued item's id, so
        // false marks an error that mentions the next item rather than the current one.
        var pId = true
        if (nextItem != null && nextItemId != null)
            pId = !Gson().toJson(error.cause).contains(nextItemId)

        when (error.type) {
            // Source errors are mapped by the exception the media source threw, falling back to
            // ERROR_SOURCE.
            ExoPlaybackException.TYPE_SOURCE -> if (error.sourceException is UnrecognizedInputFormatException) {
                notifyError(error, PlayerStates.ERROR_UNRECOGNIZED_INPUT_FORMAT, pId)
            } else if (error.sourceException is ParserException) {
                notifyError(error, PlayerStates.ERROR_PARSER, pId)
            } else if (error.sourceException is HttpDataSource.HttpDataSourceException) {
                notifyError(error, PlayerStates.ERROR_HTTP_DATA_SOURCE, pId)
            } else
                notifyError(error, PlayerStates.ERROR_SOURCE, pId)

            // Renderer errors are mapped by audio sink or codec exception type, falling back to
            // ERROR_RENDERER.
            ExoPlaybackException.TYPE_RENDERER -> if (error.rendererException is AudioSink.ConfigurationException) {
                notifyError(error, PlayerStates.ERROR_AUDIO_SINK_CONFIGURATION, pId)
            } else if (error.rendererException is AudioSink.InitializationException) {
                notifyError(error, PlayerStates.ERROR_AUDIO_SINK_INITIALIZATION, pId)
            } else if (error.rendererException is AudioSink.WriteException) {
                notifyError(error, PlayerStates.ERROR_AUDIO_SINK_WRITE, pId)
            } else if (error.rendererException is MediaCodecUtil.DecoderQueryException) {
                notifyError(error, PlayerStates.ERROR_DECODER_QUERY, pId)
            } else if (error.rendererException is MediaCodecRenderer.DecoderInitializationException) {
                notifyError(error, PlayerStates.ERROR_DECODER_INITIALIZATION, pId)
            } else {
                notifyError(error, PlayerStates.ERROR_RENDERER, pId)
            }

            ExoPlaybackException.TYPE_UNEXPECTED -> notifyError(error, PlayerStates.ERROR_UNEXPECTED, pId)

            else -> notifyError(error, PlayerStates.ERROR_DEFAULT, pId)
        }
    }

    /**
     * The override checks the cause of e, the exception the source or renderer threw. When it
     * matches none of these types, i is passed through unchanged.
     */
    private fun notifyError(e: Exception, i: Int, z: Boolean) {
        var errorType = i
        when (e.cause) {
            is SpecNotFoundException -> errorType = PlayerStates.ERROR_SPEC_NOT_FOUND
            is CryptoFailedException -> errorType = PlayerStates.ERROR_CRYPTO_FAILED
            is HostMismatchException -> errorType = PlayerStates.ERROR_HOST_MISMATCH
            is UnrecognizedInputFormatException -> errorType = PlayerStates.ERROR_UNRECOGNIZED_INPUT_FORMAT
            is ParserException -> errorType = PlayerStates.ERROR_PARSER
            is HttpDataSource.HttpDataSourceException -> errorType = PlayerStates.ERROR_HTTP_DATA_SOURCE
        }

        // The flag from onPlayerError reaches the listener unchanged, together with the final code
        // and the player type.
        listener?.onError(e, errorType, PlayerType.EXO_PLAYER, z)
    }
}
