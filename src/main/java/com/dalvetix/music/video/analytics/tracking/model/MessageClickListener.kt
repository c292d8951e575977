/*
 * Opens a message card's call-to-action as a deep link through the holder's callbacks, with a row
 * bundle built from the adapter position at tap time; it does nothing when the message has no cta.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.data.Message

class MessageClickListener(private val message: Message, private val itemView: View, val holder: MessageViewHolder, private val item: LayoutFeedItem<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        message.cta?.let { cta ->
            holder.clickCallbacks.openDeepLink(cta, AnalyticsBundleFactory.buildRowBundle(holder.adapterPosition))
        }
    }
}
