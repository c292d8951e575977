/*
 * Backs one home rail shown as a small grid: the layout's rail type chooses the cell view type and
 * how many cells appear, and the parent item's children fill them. updateItems must run before the
 * adapter is queried, since layout is only set there; it swaps in the new item and layout, caps
 * the children to the cell count, and notifies either through a DiffUtil diff against the previous
 * copy or through a full refresh. Binding reads the parent item directly; the copy in items only
 * serves as the baseline for the next diff.
 */
package com.dalvetix.music.video.di.home.switchmap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.analytics.tracking.model.SongItemHolder
import com.dalvetix.music.video.analytics.tracking.model.SongItemViewHolder
import com.dalvetix.music.video.analytics.tracking.model.SongViewHolder
import com.dalvetix.music.video.analytics.tracking.model.VideoItemViewHolder
import com.dalvetix.music.video.events.BaseRecyclerAdapter
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.data.Layout
import com.dalvetix.music.video.features.home.data.LayoutType
import com.dalvetix.music.video.features.home.ui.HomeItemDiffCallback
import com.dalvetix.music.video.features.home.ui.HomeRailListener

class RailAdapter constructor(
    private val context: Context, private val listener: HomeRailListener
) : BaseRecyclerAdapter<BaseRailViewHolder>() {

    /**
     * Previously shown children, capped to the cell count; compared against the newly capped list
     * in updateItems.
     */
    private val items: MutableList<com.dalvetix.data.content.model.Item> = mutableListOf()
    private var item: Item? = null
    private lateinit var layout: Layout
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var railPosition: Int = 0

    /**
     * Square, video, popular and my-music rails map to types that onCreateViewHolder has no case
     * for; those are never created because getItemCount returns 0 for those rails.
     */
    override fun getItemViewType(position: Int): Int {
        return when (layout.railType) {
            LayoutType.RAIL_SQUARE -> ItemType.ITEM_SQUARE_MEDIUM.id
            LayoutType.RAIL_VIDEO -> ItemType.ITEM_VIDEO.id
            LayoutType.RAIL_POPULAR -> ItemType.ITEM_POPULAR.id
            LayoutType.GRID_1_2,
            LayoutType.GRID_2_2 -> ItemType.ITEM_GRID_PLAYLIST.id
            LayoutType.GRID_ARTIST_2_2 -> ItemType.ITEM_GRID_ARTIST.id
            LayoutType.GRID_VIDEO_2_2 -> ItemType.ITEM_GRID_VIDEO.id
            LayoutType.GRID_MOODS_2_2 -> ItemType.ITEM_SQUARE_LARGE.id
            LayoutType.MY_MUSIC -> ItemType.ITEM_SQUARE.id
            else -> throw IllegalStateException("Unknown rail type")
        }
    }

    /**
     * Grids show at most 2 or 4 cells: a 1x2 grid with 5 children shows 2 and with 1 child shows
     * 1, a 2x2 grid with 3 children shows 3; when the children are null the full 2 or 4 cells are
     * shown as placeholders bound with null rows.
     */
    override fun getItemCount(): Int {
        return when (layout.railType) {
            LayoutType.GRID_1_2 -> {
                item?.items?.let {
                    if (it.size < 2) {
                        it.size
                    } else {
                        2
                    }
                } ?: 2
            }
            LayoutType.GRID_VIDEO_2_2, LayoutType.GRID_MOODS_2_2, LayoutType.GRID_ARTIST_2_2, LayoutType.GRID_2_2 -> {
                item?.items?.let {
                    if (it.size < 4) {
                        it.size
                    } else {
                        4
                    }
                } ?: 4
            }
            else -> 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseRailViewHolder {

        return when (viewType) {
            ItemType.ITEM_GRID_PLAYLIST.id -> {
                val view = inflater.inflate(R.layout.item_grid_playlist, parent, false)
                SongItemViewHolder(view, listener)
            }
            ItemType.ITEM_GRID_ARTIST.id -> {
                val view = inflater.inflate(R.layout.item_grid_artist, parent, false)
                SongViewHolder(view, listener)
            }
            ItemType.ITEM_SQUARE_LARGE.id ->{
                val view = inflater.inflate(R.layout.item_square_large, parent, false)
                SongItemHolder(view, listener)
            }
            ItemType.ITEM_GRID_VIDEO.id -> {
                val view = inflater.inflate(R.layout.item_grid_video, parent, false)
                VideoItemViewHolder(view, listener)
            }
            else -> {
                throw IllegalStateException("Unknown rail type")
            }
        }

    }

    override fun onBindViewHolder(
        holder: BaseRailViewHolder, position: Int, payloads: MutableList<Any?>
    ) {
        // A non-empty payload on a playlist cell only refreshes its download state instead of
        // rebinding the whole cell; other holders rebind fully.
        if (payloads.isNullOrEmpty())
            onBindViewHolder(holder, position)
        else {
            when (holder) {
                is SongItemViewHolder -> {
                    holder.updateDownloadState(item?.items?.get(position))
                }
                else -> onBindViewHolder(holder, position)
            }
        }
    }



    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int) {
        // Reads from the current item rather than the items copy; null children pass null rows to
        // the holders.
        val rowItem = item?.items?.get(position)
        when (holder) {
            is SongItemViewHolder -> holder.bind(rowItem, item, railPosition, position, layout.title?.text)
            is SongItemHolder -> holder.bind(rowItem, item, railPosition, position, layout.title?.text)
            is VideoItemViewHolder -> holder.bind(rowItem, item, railPosition, position, layout.title?.text)
            else -> throw IllegalStateException("Unknown rail type")
        }
    }

    fun updateItems(item: Item?, layout: Layout, railPosition: Int) {
        // The capped cells shown while item's children are null are not in the copy, so a change
        // to or from them is notified as a whole.
        val placeholders = this.item?.items == null || item?.items == null
        // layout and item must be set before take(itemCount), since the count depends on both: a
        // new 2x2 layout with 6 children yields the first 4.
        this.layout = layout
        this.item = item
        val shown = item?.items?.take(itemCount)
        // The diff must be computed before items is cleared, because the old copy is its baseline.
        val diffResult = DiffUtil.calculateDiff(HomeItemDiffCallback(this.items, shown))
        this.items.clear()
        shown?.let {
            this.items.addAll(it)
        }
        if (placeholders) notifyDataSetChanged() else diffResult.dispatchUpdatesTo(this)
        this.railPosition = railPosition
    }
}
