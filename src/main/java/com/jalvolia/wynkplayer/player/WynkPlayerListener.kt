package com.jalvolia.wynkplayer.player

import app.player.MediaType
import app.player.PlayerType

/**
 * What a player reports: state changes (PlayerEvents), progress, errors (PlayerStates codes) and
 * mode changes. The button and control calls are for PlayerSdk's own listeners; views that do not
 * show them can ignore them.
 */
interface WynkPlayerListener {
    fun onPlayerStateChange(playerState: Int)
    fun onProgressChange(currentDuration: Long, bufferedDuration: Long, totalDuration: Long)
    fun onError(exception: Exception, errorCode: Int, playerType: PlayerType, errorInPrimaryItem: Boolean = true)
    fun onPlayerModeChange(playerMode: MediaType)
    fun onFullScreenModeChange(isInFullScreen: Boolean)
    fun enablePrevButton(boolean: Boolean) {}
    fun enableNextButton(boolean: Boolean) {}
    fun resetOnError() {}
    fun showPlayerControls(show: Boolean) {}
}
