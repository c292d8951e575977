/*
 * Shows the home feed as a vertical list of rows, where each row is a LayoutFeedItem and its view
 * type is the id of its layout's rail type. setItems diffs the new feed against the held list,
 * replaces the list in place and then dispatches the changes. onCreateViewHolder maps each rail
 * type id to a holder class and layout resource. Grid, rail and my-music holders also receive one
 * RecycledViewPool whose per-type limits are set at construction. onViewAttachedToWindow records
 * an impression whenever a row is attached.
 */
package com.dalvetix.music.video.di.home.switchmap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.R
import com.dalvetix.music.video.WynkApplication
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.analytics.tracking.model.FeaturedPagerViewHolder
import com.dalvetix.music.video.analytics.tracking.model.HeroViewHolder
import com.dalvetix.music.video.analytics.tracking.model.ItemListViewHolder
import com.dalvetix.music.video.analytics.tracking.model.MessageViewHolder
import com.dalvetix.music.video.analytics.tracking.model.MoreRailViewHolder
import com.dalvetix.music.video.analytics.tracking.model.PlayRailViewHolder
import com.dalvetix.music.video.events.BaseRecyclerAdapter
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.data.LayoutType
import com.dalvetix.music.video.features.home.ui.HomeRailListener
import com.dalvetix.music.video.features.home.ui.LayoutDiffCallback
import timber.log.Timber

class HomeRailAdapter(
    private val railClickListener: HomeRailListener,
    private val context: Context?) : BaseRecyclerAdapter<BaseRailViewHolder>() {
    /**
     * Replaced in place by setItems; every position used for binding and for view types indexes
     * this list.
     */
    private var items: MutableList<LayoutFeedItem<*>> = mutableListOf()
    /**
     * The one instance handed to every ItemListViewHolder, MoreRailViewHolder and
     * PlayRailViewHolder this adapter creates.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Lazy, so it is only built on first use, and onCreateViewHolder only reads it when context is
     * non-null.
     */
    private val layoutInflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * Caps how many detached cells of each item type the shared pool keeps, e.g. at most 2
     * featured cells and 6 video cells but 10 of each grid and square type.
     */
    init {
        recycledViewPool.apply {
            setMaxRecycledViews(ItemType.ITEM_FEATURED.id, 2)
            setMaxRecycledViews(ItemType.ITEM_GRID_PLAYLIST.id, 10)
            setMaxRecycledViews(ItemType.ITEM_GRID_ARTIST.id, 10)
            setMaxRecycledViews(ItemType.ITEM_GRID_VIDEO.id, 10)
            setMaxRecycledViews(ItemType.ITEM_POPULAR.id, 10)
            setMaxRecycledViews(ItemType.ITEM_VIDEO.id, 6)
            setMaxRecycledViews(ItemType.ITEM_SQUARE.id, 10)
            setMaxRecycledViews(ItemType.ITEM_SQUARE_MEDIUM.id, 10)
            setMaxRecycledViews(ItemType.ITEM_SQUARE_LARGE.id, 10)
        }
    }

    override fun getItemCount(): Int = items.size

    fun setItems(layoutFeedList: List<LayoutFeedItem<*>>) {
        // The diff must run before the clear below, because the callback is given this same list
        // object and would otherwise compare against an empty list.
        val diffResult = DiffUtil.calculateDiff(LayoutDiffCallback(this.items, layoutFeedList))
        items.run {
            clear()
            addAll(layoutFeedList)
        }
        // Dispatched after the list holds the new feed, so any rebinds it triggers read the new
        // items.
        diffResult.dispatchUpdatesTo(this@HomeRailAdapter)
    }

    /**
     * The rail type id of the item's layout, matched against LayoutType ids in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = items[position].layout.railType.id

    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int) {
        Timber.d("hjhj1  | viewtype = ${getItemViewType(position)}" + "  |  position = $position")

        // Each holder class has its own bind method and receives the whole feed item; a holder of
        // any other class is left unbound.
        if (holder is MessageViewHolder)
            holder.bindMessage(items[position])
        else if (holder is MoreRailViewHolder) {
            holder.bindFeed(items[position])
        } else if (holder is PlayRailViewHolder) {

            holder.bindFeed(items[position])
        } else if (holder is ItemListViewHolder) {
            holder.bind(items[position])

        } else if (holder is HeroViewHolder) {
            holder.bindItem(items[position])
        } else if (holder is FeaturedPagerViewHolder) {

            holder.bind(items[position])
        }

    }

    /**
     * Runs on every attach, including a row scrolled back into view; nothing is tracked when
     * context is null or the application reports the player as expanded. The cast requires the
     * application context to be a WynkApplication.
     */
    override fun onViewAttachedToWindow(holder: BaseRailViewHolder) {
        context?.let {
            val app = it.applicationContext as WynkApplication
            if (!app.isPlayerExpanded)
                holder.trackImpression()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRailViewHolder {
        val viewHolder: BaseRailViewHolder
        // With a null context, the parent's context inflates the row instead.
        val layoutInflater = if (context != null) this.layoutInflater else LayoutInflater.from(parent.context)

        Timber.d("hjhj1 | viewType = $viewType")

        when (viewType) {
            LayoutType.MESSAGE_CARD.id -> {
                viewHolder = MessageViewHolder(
                    layoutInflater.inflate(R.layout.item_message_card, parent, false),
                    railClickListener
                )
            }
            // All five grid layouts share one holder class, row layout and the shared pool.
            LayoutType.GRID_1_2.id, LayoutType.GRID_2_2.id, LayoutType.GRID_ARTIST_2_2.id, LayoutType.GRID_MOODS_2_2.id, LayoutType.GRID_VIDEO_2_2.id -> {
                viewHolder = ItemListViewHolder(
                    layoutInflater.inflate(R.layout.item_recycler, parent, false),
                    railClickListener,
                    recycledViewPool
                )

            }
            // The three horizontal rails inflate the same item_recycler layout as the grids but
            // use a different holder class.
            LayoutType.RAIL_SQUARE.id, LayoutType.RAIL_POPULAR.id, LayoutType.RAIL_VIDEO.id -> {
                viewHolder = MoreRailViewHolder(
                    layoutInflater.inflate(R.layout.item_recycler, parent, false),
                    railClickListener,
                    recycledViewPool
                )
            }

            // The only row that uses its own recycler layout.
            LayoutType.MY_MUSIC.id -> {
                viewHolder = PlayRailViewHolder(
                    layoutInflater.inflate(R.layout.item_recycler_my_music, parent, false),
                    railClickListener,
                    recycledViewPool
                )

            }


            // Featured and hero rows get no pool.
            LayoutType.FEATURED.id -> {
                viewHolder = FeaturedPagerViewHolder(
                    layoutInflater.inflate(R.layout.item_featured_view_pager, parent, false),
                    railClickListener)

            }

            LayoutType.HERO.id -> {
                viewHolder = HeroViewHolder(
                    layoutInflater.inflate(R.layout.layout_hero_view, parent, false),
                    railClickListener
                )
            }

            else -> {
                // Reached for any rail type id not listed above, so a feed item with such a layout
                // fails when its row is created.
                throw IllegalStateException("Unknown rail type")
            }
        }

        return viewHolder
    }


}
