/*
 * Shows a rail as a two-column grid. Construction wires the inner RecyclerView once. bind fills
 * the header labels and pushes the feed data to the reused adapter. trackImpression reports the
 * rail as viewed, and it has nothing to report until bind has set the item and position that the
 * report uses.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.di.home.switchmap.RailAdapter
import com.dalvetix.music.video.decoration.GridSpacingDecoration
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.ui.CustomGridLayoutManager
import com.dalvetix.music.video.features.home.ui.HomeRailListener
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.dpToPixels
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.setTextColorFromHex
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkTextView

class ItemListViewHolder(
    private val view: View,
    internal val listener: HomeRailListener,
    recycledViewPool: RecyclerView.RecycledViewPool
) :
    BaseRailViewHolder(view) {

    /**
     * Position in the outer feed, copied from adapterPosition on each bind and sent with the
     * rail-viewed event.
     */
    internal var position: Int = 0
    /**
     * Null until bind sees an Item in the feed data; while it is null, no rail-viewed event is
     * sent.
     */
    internal var currentItem: Item? = null
    private var adapter: RailAdapter
    init {
        // Sharing the pool passed in lets inner rows be reused across every rail given the same
        // pool.
        view.findViewById<RecyclerView>(R.id.rvItems).setRecycledViewPool(recycledViewPool)
        view.findViewById<RecyclerView>(R.id.rvItems).addItemDecoration(
            GridSpacingDecoration(
                dpToPixels(8)
            )
        )
        view.findViewById<RecyclerView>(R.id.rvItems).setHasFixedSize(true)
        adapter = RailAdapter(view.context, listener)
        view.findViewById<RecyclerView>(R.id.rvItems).layoutManager =
            CustomGridLayoutManager(view.context, 2, RecyclerView.VERTICAL, false)
        // The adapter is created once here and reused, and bind only feeds it new items.
        view.findViewById<RecyclerView>(R.id.rvItems).setAdapter(adapter)
    }

    override fun trackImpression() {
        super.trackImpression()
        currentItem?.let {
            AnalyticsTracker.instance.trackRailViewed(
                it, listener.getScreen(),
                position
            )
        }
    }

    fun bind(item: LayoutFeedItem<*>?) {
        position = adapterPosition
        // A null feed item leaves the labels, click listener, currentItem and adapter as they
        // were.
        if (item != null) {
            currentItem = item.data as? Item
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
            view.findViewById<WynkTextView>(R.id.tv_item_option)
                .setOnClickListener(PlayClickListener(item, this, item))
            // Feed data that is not an Item is passed as null.
            adapter.updateItems(item.data as? Item, item.layout, position)
        }
    }
}
