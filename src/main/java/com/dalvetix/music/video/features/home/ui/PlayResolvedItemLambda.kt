/*
 * Plays the item held by a resource through PlayerConnection, using the owning observer's autoPlay
 * flag.
 */
package com.dalvetix.music.video.features.home.ui

import app.core.Resource
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.player.PlayerConnection

internal class PlayResolvedItemLambda(private val owner: ResourceItemObserver<*>, private val resource: Resource<Item>) : Function0<Unit> {
    override fun invoke() {
        // ResourceItemObserver creates this only after checking that resource.data is non-null.
        PlayerConnection.playItem(resource.data as Item, owner.autoPlay)
    }
}
