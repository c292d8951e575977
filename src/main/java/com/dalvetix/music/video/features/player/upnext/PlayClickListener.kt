/*
 * Reports a tap on a queue song row to the holder's listener as an item click, with the song's
 * analytics bundle.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item

internal class PlayClickListener(private val holder: SongViewHolder,
                                 private val item: Item) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener.onItemClick(item, holder.buildBundle(item))
    }
}
