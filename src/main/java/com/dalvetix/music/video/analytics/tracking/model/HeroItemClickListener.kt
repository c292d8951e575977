/*
 * Reports a tap on a hero rail card by building an analytics screen bundle and handing it, with
 * the item, to the holder's listener.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.analytics.AnalyticsBundleFactory
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

class HeroItemClickListener(private val item: Item, private val itemView: View, private val layoutItem: LayoutFeedItem<*>, private val presenter: HeroViewHolder) : View.OnClickListener {
    override fun onClick(view: View?) {

        // The position is the one stored at the last bindItem call, not one read at tap time.
        val screenBundle = AnalyticsBundleFactory.buildScreenBundle(presenter.listener.getScreen().value, presenter.position,
                null, null, id = item.id, railTitle = layoutItem.layout.title?.text)
        presenter.listener.onItemClick(item, screenBundle)

    }
}
