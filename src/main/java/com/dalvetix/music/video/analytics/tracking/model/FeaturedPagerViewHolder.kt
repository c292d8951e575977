/*
 * Binds a featured rail. It fills or hides the title and more labels from the layout, gives the
 * pager a fresh adapter for the feed data, and ties the page indicator to that pager. The adapter
 * position captured at bind time goes to the adapter along with the listener and layout.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.di.home.switchmap.FeaturedPagerAdapter
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.setTextColorFromHex
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkTextView
import com.dalvetix.music.video.view.widget.viewpager.CirclePageIndicator

class FeaturedPagerViewHolder(
    private val view: View,
    private val listener: ItemClickListener
) : BaseRailViewHolder(view) {
    /**
     * Refreshed from adapterPosition on each bind and holds 0 until the first bind.
     */
    private var position: Int = 0
    fun bind(item: LayoutFeedItem<*>) {
        position = adapterPosition
        // A null title, null text or empty text hides the label; otherwise text and colour are
        // overwritten, so a recycled holder does not keep a previous rail's title.
        if (item.layout.title?.text.isNullOrEmpty()) {
            view.findViewById<WynkTextView>(R.id.tv_title).hide()
        } else {
            view.findViewById<WynkTextView>(R.id.tv_title).let {
                it.text = item.layout.title?.text
                it.setTextColorFromHex(item.layout.title?.color)
                it.show()
            }
        }
        if (item.layout.more?.text.isNullOrEmpty()) {
            view.findViewById<WynkTextView>(R.id.tv_item_option).hide()
        } else {
            view.findViewById<WynkTextView>(R.id.tv_item_option).let {
                it.text = item.layout.more?.text
                it.setTextColorFromHex(item.layout.more?.color)
                it.show()
            }
        }

        view.findViewById<ViewPager>(R.id.featured_pager).let {
            // A new adapter is built on every bind, and feed data that is not an Item reaches it
            // as null.
            it.adapter = FeaturedPagerAdapter(
                item.data as? Item,
                listener, position, item.layout
            )
            view.findViewById<CirclePageIndicator>(R.id.circle_page_indicator).setViewPager(
                view.findViewById(R.id.featured_pager)
            )
        }
    }
}
