/*
 * Binds one horizontal rail row: a title, an optional more label and a nested horizontal list of
 * the rail's items. The constructor sets up that list with a passed-in view pool, 8 dp edge
 * spacing, a horizontal layout manager, the items adapter and MoreRailScrollListener. bindFeed
 * fills the header and hands the rail to the adapter. It then scrolls to a saved position for the
 * item id, or to the start. The position and item it stores are read by trackImpression and by
 * both listeners.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.di.home.switchmap.RailItemsAdapter
import com.dalvetix.music.video.decoration.EdgeSpacingDecoration
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.ui.CustomLinearLayoutManager
import com.dalvetix.music.video.features.home.ui.HomeRailListener
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkTextView

class MoreRailViewHolder(view: View, internal val listener: HomeRailListener, recycledViewPool: RecyclerView.RecycledViewPool) :
    BaseRailViewHolder(view) {


    /**
     * Row position cached in bindFeed for analytics and listener calls; it is 0 until the first
     * bind.
     */
    internal var position: Int = 0

    private val rootView = view

    private val adapter: RailItemsAdapter

    private val layoutManager: CustomLinearLayoutManager

    /**
     * Saved pixel offsets by item id, taken from the listener at construction; paired with indices
     * to restore scroll.
     */
    private val offsets: Map<String, Int>

    /**
     * Saved first-visible positions by item id; a position is restored only when both maps hold
     * the id.
     */
    private val indices: Map<String, Int>

    /**
     * Set on each bind; null when the feed data is not an Item, and then no impression is tracked.
     */
    internal var item: Item? = null

    init {
        rootView.findViewById<RecyclerView>(ViewIds.rvItems)
            .addItemDecoration(EdgeSpacingDecoration(ViewUtils.dpToPixels(8)))
        // A pool passed in from outside lets rows reuse each other's item views.
        rootView.findViewById<RecyclerView>(ViewIds.rvItems).setRecycledViewPool(recycledViewPool)
        // Tells the list that its own size does not depend on adapter contents, so item changes do
        // not resize it.
        rootView.findViewById<RecyclerView>(ViewIds.rvItems).setHasFixedSize(true)

        adapter = RailItemsAdapter(rootView.context, listener)
        offsets = listener.getHorizontalOffsets()
        indices = listener.getHorizontalPositions()
        layoutManager = CustomLinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL, false)
        rootView.findViewById<RecyclerView>(ViewIds.rvItems).layoutManager = layoutManager

        rootView.findViewById<RecyclerView>(ViewIds.rvItems).adapter = adapter
        rootView.findViewById<RecyclerView>(ViewIds.rvItems).addOnScrollListener(MoreRailScrollListener(this))
    }

    override fun trackImpression() {
        super.trackImpression()
        this.item?.let { AnalyticsTracker.trackRailViewed(it, listener.getScreen(), position) }
    }

    fun bindFeed(feedItem: LayoutFeedItem<*>?) {
        // Cached so that later clicks and scrolls report the row as it was bound.
        this.position = adapterPosition
        feedItem?.let {
            // A null or empty title hides the title view; otherwise its text and hex color are
            // applied before it is shown.
            if (it.layout.title?.text.isNullOrEmpty()) {
                ViewUtils.hide(rootView.findViewById<WynkTextView>(ViewIds.tv_title))
            } else {
                rootView.findViewById<WynkTextView>(ViewIds.tv_title).setText(it.layout.title?.text)
                rootView.findViewById<WynkTextView>(ViewIds.tv_title).let { textView ->
                    ViewUtils.setTextColorFromHex(
                        textView,
                        it.layout.title?.color
                    )
                }
                ViewUtils.show(rootView.findViewById<WynkTextView>(ViewIds.tv_title))
            }
            // The more label follows the same rule, but its click listener below is set even when
            // it is hidden.
            if (it.layout.more?.text.isNullOrEmpty()) {
                ViewUtils.hide(rootView.findViewById<WynkTextView>(ViewIds.tv_item_option))
            } else {
                rootView.findViewById<WynkTextView>(ViewIds.tv_item_option).setText(it.layout.more?.text)
                rootView.findViewById<WynkTextView>(ViewIds.tv_item_option).let { textView ->
                    ViewUtils.setTextColorFromHex(
                        textView,
                        it.layout.more?.color
                    )
                }
                ViewUtils.show(rootView.findViewById<WynkTextView>(ViewIds.tv_item_option))
            }
            rootView.findViewById<WynkTextView>(ViewIds.tv_item_option).setOnClickListener(MoreClickListener(this, it))
            this.item = it.data as? Item
            adapter.setRail(this.item, it.layout, position)
            // Start at the beginning; a saved scroll position below takes precedence.
            layoutManager.scrollToPositionWithOffset(0, 0)
            // Restore the saved scroll position of this rail.
            if (offsets.isNotEmpty()) {
                val id = this.item?.id
                // With index 3 and offset -40 saved for the id, item 3 is placed 40 px past the
                // start edge; a missing id keeps position 0.
                if (offsets.containsKey(id) && indices.isNotEmpty() && indices.containsKey(id)) {
                    val index = indices[id]
                    val offset = offsets[id]
                    if (index != null && offset != null) {
                        layoutManager.scrollToPositionWithOffset(index, offset)
                    }
                }
            }
        }
    }
}
