/*
 * Binding callbacks for PlayerService. On connect it stores the service in PlayerConnection, plays
 * the item that waited for the binding, and posts PlayerServiceEvent(true). On disconnect it
 * clears the service and posts false.
 */
package com.dalvetix.music.video.player

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import app.eventbus.EventBusHelper
import com.dalvetix.music.video.events.PlayerServiceEvent

/**
 * Hands the bound PlayerService to PlayerConnection and plays the item that waited for it.
 */
class PlayerServiceConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val service = (binder as PlayerService.LocalBinder).getService()
        PlayerConnection.service = service
        PlayerConnection.pendingItem?.let {
            // The pending item is cleared before the play call, so it is handed over only once.
            PlayerConnection.pendingItem = null
            PlayerConnection.playItemWithOptions(it, PlayerConnection.autoPlay)
        }
        EventBusHelper.post(PlayerServiceEvent(true))
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        PlayerConnection.service = null
        EventBusHelper.post(PlayerServiceEvent(false))
    }
}
