/*
 * Toggles the queue playlist's expansion when the footer row is tapped.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View

internal class ExpandClickListener(private val holder: ExpandViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.toggleExpansion()
    }
}
