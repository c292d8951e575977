/*
 * Wraps the YouTube support fragment so the host can drive playback through calls that catch
 * player exceptions, and forwards player events to a YoutubeFragmentCallback. After initialize,
 * PlayerInitListener stores the player and registers this fragment as its state and playback
 * listener. While a video plays, a handler re-posts TimestampTask every second to cache the
 * position, which currentTimeMillis returns; pause and stop remove the pending post. An exception
 * from a player call sets isReleased, which ends polling and turns release into a no-op. The
 * reloadOnInternalError flag lets one internal error trigger a reload before further ones are
 * reported.
 */
package com.jalvolia.wynkplayer.view

import android.os.Handler
import com.google.android.youtube.player.YouTubePlayer
import com.google.android.youtube.player.YouTubePlayerSupportFragment
import timber.log.Timber

class YoutubePlayerFragment : YouTubePlayerSupportFragment(), YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener {

    companion object {
        fun create(): YoutubePlayerFragment {
            return YoutubePlayerFragment()
        }
    }

    /**
     * Starts true until PlayerInitListener clears it on success; while true, polling stops and
     * release does nothing.
     */
    var isReleased: Boolean = true
        internal set
    /**
     * Last polled position in milliseconds, reset to 0 whenever a video is initialised, loaded or
     * cued, so it can lag the player by up to a second.
     */
    internal var currentTimestamp: Long = 0

    internal var player: YouTubePlayer? = null
    internal var callback: YoutubeFragmentCallback? = null
    /**
     * Created without a Looper, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private val handler = Handler()
    private var runnable: Runnable = TimestampTask(this)
    /**
     * Set when an internal error is turned into a reload request; cleared by a successful
     * initialisation or by onLoaded.
     */
    internal var reloadOnInternalError: Boolean = false

    // Stores the current position and polls again after a second while the player is not released.
    private fun saveCurrentTimeStamp() {
        try {
            // A null player gives 0; a throwing player marks the fragment released, which also
            // skips the repost below.
            currentTimestamp = player?.currentTimeMillis?.toLong() ?: 0L
        } catch (e: Exception) {
            isReleased = true
        }

        if (!isReleased) {
            handler.postDelayed(runnable, 1000L)
        }
    }

    internal fun tick() {
        saveCurrentTimeStamp()
    }

    fun currentTimeMillis(): Long {
        return currentTimestamp
    }

    fun durationMillis(): Long {
        try {
            // Read from the player on each call, unlike the cached position; 0 when there is no
            // player or the call throws.
            return player?.durationMillis?.toLong() ?: 0L
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on durationMillis()")
        }
        return 0L
    }

    fun getPlayer(): YouTubePlayer? {
        return player
    }

    fun isPlaying(): Boolean {
        try {
            return player?.isPlaying ?: false
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on isPlaying()")
        }
        return false
    }

    fun pause() {
        try {
            player?.pause()
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on pause()")
        }
    }

    fun play() {
        try {
            player?.play()
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on play()")
        }
    }

    fun release() {
        if (!isReleased) {
            // Removing the pending poll first keeps TimestampTask from touching the player after
            // it is released.
            handler.removeCallbacks(runnable)
            player?.release()
            player = null
            isReleased = true
        }
    }

    override fun onError(error: YouTubePlayer.ErrorReason?) {
        // The first internal error asks the host to reload the player instead of reporting it.
        if (error == YouTubePlayer.ErrorReason.INTERNAL_ERROR && reloadOnInternalError.not()) {
            Timber.d("dev: INTERNAL_ERROR")
            reloadOnInternalError = true
            callback?.onInternalError()
        } else {
            // A service disconnection leaves the player unusable, so it is marked released before
            // the error goes to the host; a null error reaches no callback.
            if (error == YouTubePlayer.ErrorReason.UNEXPECTED_SERVICE_DISCONNECTION) {
                isReleased = true
            }
            error?.also {
                callback?.onError(it)
            }
        }
    }

    override fun onBuffering(isBuffering: Boolean) {}

    override fun onVideoEnded() {
        callback?.onVideoEnded()
    }

    fun initialize(key: String) {
        try {
            currentTimestamp = 0
            // Failures here are only logged and isReleased keeps its value, so a failed first
            // initialise leaves it true.
            super.initialize(key, PlayerInitListener(this))
        } catch (e: Exception) {
            Timber.e(e, "Error while initializing youtube player")
        }
    }

    fun loadVideo(videoId: String?) {
        try {
            currentTimestamp = 0
            player?.loadVideo(videoId)
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on loadVideo()")
        }
    }

    override fun onLoading() {}

    override fun onPaused() {
        handler.removeCallbacks(runnable)
    }

    override fun onDestroyView() {
        // Releases a still-live player before the fragment's view goes away.
        if (player != null && !isReleased) {
            player?.release()
            isReleased = true
        }
        super.onDestroyView()
    }

    override fun onPlaying() {
        // Starts the one-second polling chain; saveCurrentTimeStamp keeps reposting until pause,
        // stop, release or an exception.
        handler.postDelayed(runnable, 1000L)
    }

    override fun onAdStarted() {}

    override fun onSeekTo(endPositionMillis: Int) {}

    override fun onVideoStarted() {}

    override fun onLoaded(videoId: String?) {
        // A successful load ends the reload cycle, so the next internal error again triggers
        // onInternalError.
        reloadOnInternalError = false
        callback?.onLoaded(videoId)
    }

    fun cueVideo(videoId: String?) {
        try {
            currentTimestamp = 0
            player?.cueVideo(videoId)
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on cueVideo()")
        }
    }

    /**
     * The argument is a position in milliseconds, passed unchanged to the player.
     */
    fun seekToMillis(duration: Int) {
        try {
            player?.seekToMillis(duration)
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on seekToMillis()")
        }
    }

    fun setYoutubeFragmentCallback(youtubeFragmentCallback: YoutubeFragmentCallback) {
        this.callback = youtubeFragmentCallback
    }

    fun setFullscreen(fullscreenEnabled: Boolean) {
        try {
            player?.setFullscreen(fullscreenEnabled)
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on setFullscreen()")
        }
    }

    override fun onStopped() {
        handler.removeCallbacks(runnable)
    }

    fun setPlayerStyle(playerStyle: YouTubePlayer.PlayerStyle) {
        try {
            player?.setPlayerStyle(playerStyle)
        } catch (e: Exception) {
            isReleased = true
            Timber.e(e, "Error on setPlayerStyle()")
        }
    }
}
