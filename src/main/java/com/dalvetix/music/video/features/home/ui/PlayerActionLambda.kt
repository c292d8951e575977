/*
 * Calls PlayerConnection.seekTo with the stored trackId each time it is invoked.
 */
package com.dalvetix.music.video.features.home.ui

import com.dalvetix.music.video.player.PlayerConnection

internal class PlayerActionLambda(private val trackId: Long) : Function0<Unit> {
    override fun invoke() {
        PlayerConnection.seekTo(trackId)
    }
}
