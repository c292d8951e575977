/*
 * Declares the control surface a player implementation exposes: playback and queue control,
 * loading PlayerItem media, switching between audio and video modes, picture-in-picture, seeking
 * and duration queries in milliseconds, listener registration and YouTube full screen. By default,
 * loadMedia loads audio, starts playback automatically and does not force a reload.
 * switchPlayerMode defaults to full screen, and initMedia prepares a source with an optional cover
 * image, auto-playing unless told otherwise.
 */
package app.player

import com.jalvolia.wynkplayer.data.PlayerItem
import com.jalvolia.wynkplayer.player.WynkPlayerListener

/**
 * Interface with control methods of the player
 */
interface PlayerController {

    fun isPlaying(): Boolean
    fun pause()
    fun play()
    fun stop()
    fun release()
    fun getPlayerMode(): MediaType
    fun switchPlayerMode(playerMode: MediaType, fullScreen: Boolean = true)
    fun enqueueMedia(playerItem: PlayerItem)
    fun loadMedia(
            playerItem: PlayerItem,
            playerMode: MediaType = MediaType.AUDIO,
            autoPlay: Boolean = true,
            forceLoad: Boolean = false,
    )

    fun playMedia()
    fun pauseMedia()
    fun playNext()
    fun playPrev()

    // PIP Methods
    fun enablePip()
    fun isPipEnabled(): Boolean
    fun isPipPlaying(): Boolean
    fun dismissPIP(changeMode: Boolean, taskRemoved: Boolean)

    fun seekTo(positionInMillis: Long)
    fun playAt(positionInMillis: Long)

    fun getCurrentDuration(): Long
    fun getTotalDuration(): Long

    fun addListener(listener: WynkPlayerListener)
    fun removeListener(listener: WynkPlayerListener)

    fun onAppResume()
    fun getCurrentMedia(): PlayerItem?
    fun getPlayerState(): Int

    // Youtube methods
    fun isYoutubeFullScreen(): Boolean
    fun exitFullScreen()

    // media source preparation
    fun initMedia(
        coverImage: String?,
        autoPlay: Boolean = true
    )

    fun reset()
}
