/*
 * Forwards a download-button tap on a queue song to the holder's listener with that song's
 * analytics bundle.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item

internal class DownloadClickListener(
        private val holder: SongViewHolder,
        private val item: Item) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener.onDownloadButtonClick(item, holder.buildBundle(item))
    }
}
