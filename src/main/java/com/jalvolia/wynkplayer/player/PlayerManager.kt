package com.jalvolia.wynkplayer.player

import android.content.Context
import app.player.PlayerType
import app.player.config.PlayerConfig
import com.jalvolia.wynkplayer.player.mediaplayer.AndroidMediaPlayer
import com.jalvolia.wynkplayer.player.exoplayer.ExoPlayerAdapter
import com.jalvolia.wynkplayer.player.youtube.YoutubePlayerImpl

/**
 * Holds at most one instance of each player type, created on first request and kept until
 * releaseAll.
 */
object PlayerManager {
    private var youtubePlayer: PlayerBase? = null
    private var exoPlayer: PlayerBase? = null
    private var mediaPlayer: PlayerBase? = null

    /**
     * Gets player.
     *
     * @param context      the context
     * @param playerType   the player type
     * @param playerConfig the player config
     * @return the player
     */
    fun getPlayer(context: Context, playerType: PlayerType, playerConfig: PlayerConfig? = null): PlayerBase {
        // There is no else branch, so every PlayerType value must be listed here.
        return when (playerType) {
            PlayerType.EXO_PLAYER -> getExoPlayer(context, playerConfig)
            PlayerType.YOUTUBE_PLAYER -> getYoutubePlayer(context)
            PlayerType.MEDIA_PLAYER -> getMediaPlayer(context)
        }
    }

    /**
     * Gets youtube player.
     *
     * @param context      the context
     * @return the youtube player
     */
    @Synchronized
    private fun getYoutubePlayer(context: Context): PlayerBase {
        if (youtubePlayer == null) {
            youtubePlayer = YoutubePlayerImpl(context)
        }
        return youtubePlayer!!
    }

    /**
     * Gets exo player.
     *
     * @param context      the context
     * @param playerConfig the player config
     * @return the exo player
     */
    @Synchronized
    private fun getExoPlayer(context: Context, playerConfig: PlayerConfig?): PlayerBase {
        // playerConfig only takes effect on first creation; later calls return the existing player
        // unchanged.
        if (exoPlayer == null) {
            exoPlayer = ExoPlayerAdapter(context, playerConfig)
        }
        return exoPlayer!!
    }

    /**
     * Gets media player.
     *
     * @param context      the context
     * @return the media player
     */
    @Synchronized
    private fun getMediaPlayer(context: Context): PlayerBase {
        if (mediaPlayer == null) {
            mediaPlayer = AndroidMediaPlayer(context)
        }
        return mediaPlayer!!
    }

    /**
     * reset player
     */
    @Synchronized
    fun resetAll() {
        // Keeps the instances alive; only releaseAll drops them.
        exoPlayer?.reset()
        youtubePlayer?.reset()
        mediaPlayer?.reset()
    }

    /**
     * releaseAll all applicable players
     */
    @Synchronized
    fun releaseAll() {
        // release runs while the listener is still attached, and the listener is cleared
        // afterwards.
        exoPlayer?.apply {
            release()
            clearListener()
        }
        // Nulling the field makes the next getPlayer call build a new instance.
        exoPlayer = null

        youtubePlayer?.apply {
            release()
            clearListener()
        }
        youtubePlayer = null

        mediaPlayer?.apply {
            release()
            clearListener()
        }
        mediaPlayer = null
    }
}
