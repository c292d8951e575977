/*
 * Binds a rail row with a title, a song-count subtitle, a play icon and a nested horizontal list
 * of the rail's items. The constructor sets up that list with a passed-in pool, 8 dp edge spacing,
 * a horizontal layout manager, the items adapter and RailScrollListener. bindFeed fills the header
 * and hands the rail to the adapter. It then jumps to the saved scroll position for the item id,
 * or else to the start.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.di.home.switchmap.RailItemsAdapter
import com.dalvetix.music.video.decoration.EdgeSpacingDecoration
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.ui.CustomLinearLayoutManager
import com.dalvetix.music.video.features.home.ui.HomeRailListener
import com.dalvetix.music.video.util.AnalyticsTracker
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class PlayRailViewHolder(view: View, internal val listener: HomeRailListener,
        recycledViewPool: RecyclerView.RecycledViewPool) :
        BaseRailViewHolder(view) {


  internal var position: Int = 0

  /**
   * An alias of position, so it holds the row cached at the last bind.
   */
  internal val rowNumber: Int get() = position

  private val rootView = view

  private val adapter: RailItemsAdapter

  private val layoutManager: CustomLinearLayoutManager

  /**
   * Saved offsets and first-visible positions by item id; a rail is restored only when both maps
   * hold its id.
   */
  private val offsets: Map<String, Int>

  private val indices: Map<String, Int>

  /**
   * Set on each bind; null when the feed data is not an Item, and then no impression is tracked.
   */
  internal var item: Item? = null

  init {
    rootView.findViewById<RecyclerView>(ViewIds.rvItems)
        .addItemDecoration(EdgeSpacingDecoration(ViewUtils.dpToPixels(8)))
    rootView.findViewById<RecyclerView>(ViewIds.rvItems).setRecycledViewPool(recycledViewPool)
    adapter = RailItemsAdapter(rootView.context, listener)
    layoutManager = CustomLinearLayoutManager(rootView.context, LinearLayoutManager.HORIZONTAL,
        false)
    rootView.findViewById<RecyclerView>(ViewIds.rvItems).layoutManager = layoutManager
    rootView.findViewById<RecyclerView>(ViewIds.rvItems).adapter = adapter
    offsets = listener.getHorizontalOffsets()
    indices = listener.getHorizontalPositions()
    rootView.findViewById<RecyclerView>(ViewIds.rvItems).addOnScrollListener(RailScrollListener(this))
  }

  override fun trackImpression() {
    super.trackImpression()
    this.item?.let { AnalyticsTracker.trackRailViewed(it, listener.getScreen(), position) }
  }

  fun bindFeed(item: LayoutFeedItem<*>?) {
    // Cached so that trackImpression and the listeners report the row as it was bound.
    this.position = adapterPosition
    item?.let {
      if (it.layout.title?.text.isNullOrEmpty()) {
        ViewUtils.hide(rootView.findViewById<WynkTextView>(ViewIds.tv_title))
      } else {
        rootView.findViewById<WynkTextView>(ViewIds.tv_title).setText(item.layout.title?.text)
        ViewUtils.setTextColorFromHex(rootView.findViewById<WynkTextView>(ViewIds.tv_title), item.layout.title?.color)
        ViewUtils.show(rootView.findViewById<WynkTextView>(ViewIds.tv_title))
      }
      // When the feed item has no data, the elvis branch hides only the subtitle.
      it.data?.let {
        // Non-null data must be an Item here, or this cast throws.
        val data = it as Item
        // The songs string is filled with the total as text, so a total of 12 is passed as "12".
        val subTitle = rootView.context.resources.getString(R.string.songs, data.total.toString())
        if (subTitle.isNotEmpty()) {
          rootView.findViewById<WynkTextView>(ViewIds.tv_subtitle).text = subTitle
          // The subtitle reuses the title's color.
          ViewUtils.setTextColorFromHex(rootView.findViewById<WynkTextView>(ViewIds.tv_subtitle), item.layout.title?.color)
          ViewUtils.show(rootView.findViewById<WynkTextView>(ViewIds.tv_subtitle))
        } else {
          ViewUtils.hide(rootView.findViewById<WynkTextView>(ViewIds.tv_subtitle))
        }
        ViewUtils.show(rootView.findViewById<WynkImageView>(ViewIds.iv_action))
        // Taps on the play icon go to LayoutFeedClickListener with the root view, this holder and
        // the whole feed item.
        rootView.findViewById<WynkImageView>(ViewIds.iv_action).setOnClickListener(LayoutFeedClickListener(rootView, this, item))
        rootView.findViewById<WynkImageView>(ViewIds.iv_action).setImageDrawable(
            ContextCompat.getDrawable(rootView.findViewById<WynkImageView>(ViewIds.iv_action).context,
                R.drawable.ic_play_feature_red_32dp)
        )
      } ?: ViewUtils.hide(rootView.findViewById<WynkTextView>(ViewIds.tv_subtitle))
      // This safe cast, unlike the one above, leaves item null for non-Item data.
      this.item = item.data as? Item
      adapter.setRail(this.item, item.layout, position)
      // Restore the saved scroll position of this rail, otherwise start at the beginning.
      if (offsets.isNotEmpty()) {
        val id = this.item?.id
        if (offsets.containsKey(id) && indices.isNotEmpty() && indices.containsKey(id)) {
          val index = indices[id]
          val offset = offsets[id]
          if (index != null && offset != null) {
            layoutManager.scrollToPositionWithOffset(index, offset)
          }
          // Returning skips the reset to the first position below.
          return
        }
      }
      layoutManager.scrollToPosition(0)
    }
  }
}
