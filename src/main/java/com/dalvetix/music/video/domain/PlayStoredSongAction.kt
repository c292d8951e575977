/*
 * Runs on the main thread. It passes the item and the requested player mode to the shared
 * PlayerConnection.
 */
package com.dalvetix.music.video.domain

import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.player.PlayerConnection

internal class PlayStoredSongAction(private val item: Item, private val parameters: PlayStorageSongUseCaseParameter) : () -> Unit {

    override fun invoke() {
        PlayerConnection.instance.playItem(item, parameters.playerMode)
    }
}
