/*
 * Shows the cells of one rail inside a home-feed row. setRail supplies the rail Item, its Layout
 * and the row's position in the outer feed. getItemViewType picks one cell type for every position
 * from the layout's rail type, and onCreateViewHolder inflates a holder for video, popular,
 * medium-square and square cells. Each bind passes the cell item, the whole rail, the row
 * position, the cell position and the layout's title text. setRail must run before any view type
 * is requested or any cell is bound, because layout is lateinit.
 */
package com.dalvetix.music.video.di.home.switchmap

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.analytics.tracking.model.ItemCardHolder
import com.dalvetix.music.video.analytics.tracking.model.SmallSongHolder
import com.dalvetix.music.video.analytics.tracking.model.SquareItemHolder
import com.dalvetix.music.video.analytics.tracking.model.VideoItemHolder
import com.dalvetix.music.video.events.BaseRecyclerAdapter
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.data.Layout
import com.dalvetix.music.video.features.home.data.LayoutType
import com.dalvetix.music.video.features.home.ui.HomeItemDiffCallback
import com.dalvetix.music.video.features.home.ui.HomeRailListener

class RailItemsAdapter(context: Context, private val listener: HomeRailListener) :
    BaseRecyclerAdapter<BaseRailViewHolder>() {
    /**
     * A copy of the rail's items kept only as the old side of the next diff; binding reads
     * rail.items directly.
     */
    private var items: MutableList<Item> = mutableListOf()
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Reading it before the first setRail throws UninitializedPropertyAccessException.
     */
    private lateinit var layout: Layout
    private var rail: Item? = null
    /**
     * The row's index in the outer feed, forwarded to each holder unchanged.
     */
    private var railPosition: Int = 0

    /**
     * The diff is computed before items is cleared, and items and rail are replaced before
     * dispatch, so notified rebinds read the new rail. A null newRail empties items. The 7 fallback
     * cells are not in items, so a change to or from them is notified as a whole.
     */
    fun setRail(newRail: Item?, layout: Layout, position: Int) {
        // Example: on the first call rail is null, so this is true and the whole adapter is
        // refreshed instead of dispatching the diff.
        val placeholders = rail?.items == null || newRail?.items == null
        val diffCallback = HomeItemDiffCallback(items, newRail?.items)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        items.clear()
        newRail?.items?.let { items.addAll(it) }
        rail = newRail
        if (placeholders) notifyDataSetChanged() else diffResult.dispatchUpdatesTo(this)
        // Assigned after notification; notify calls only schedule rebinding on a later layout
        // pass, which reads these values.
        this.layout = layout
        this.railPosition = position
    }

    /**
     * Only four item types have a holder here; any other view type throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRailViewHolder =
        when (viewType) {
            ItemType.ITEM_VIDEO.id -> {
                VideoItemHolder(
                    itemView = layoutInflater.inflate(R.layout.item_video, parent, false),
                    listener = listener
                )
            }

            ItemType.ITEM_POPULAR.id -> {
                ItemCardHolder(
                    rootView = layoutInflater.inflate(R.layout.item_popular, parent, false),
                    listener = listener
                )

            }

            ItemType.ITEM_SQUARE_MEDIUM.id -> {
                SquareItemHolder(
                    itemView = layoutInflater.inflate(
                        R.layout.item_square_medium,
                        parent,
                        false
                    ), listener = listener
                )

            }

            ItemType.ITEM_SQUARE.id -> {
                SmallSongHolder(
                    itemView = layoutInflater.inflate(
                        R.layout.item_square,
                        parent,
                        false
                    ), listener = listener
                )

            }

            else -> throw IllegalStateException("Unknown rail type")
        }


    // Falls back to 7 cells while no rail items are set
    override fun getItemCount(): Int = rail?.items?.size ?: 7

    /**
     * With rail or its items null, getItemCount reports 7 and each of those cells is bound with a
     * null item and a null rail. Otherwise position indexes rail.items directly, and a layout
     * without a title passes a null title.
     */
    override fun onBindViewHolder(holder: BaseRailViewHolder, position: Int) {
        if (holder is VideoItemHolder) {
            holder.bind(
                rail?.items?.get(position),
                rail,
                railPosition,
                position,
                layout.title?.text
            )
        } else if (holder is SquareItemHolder)
            holder.bind(
                rail?.items?.get(position),
                rail,
                railPosition,
                position,
                layout.title?.text
            )
        else if (holder is SmallSongHolder) {


            holder.bind(
                rail?.items?.get(position),
                rail,
                railPosition,
                position,
                layout.title?.text
            )
        } else if (holder is ItemCardHolder)
            holder.bind(
                rail?.items?.get(position),
                rail,
                railPosition,
                position,
                layout.title?.text
            )
        else
            throw IllegalStateException("Unknown rail type")

    }

    /**
     * Every position in a rail gets the same type, e.g. RAIL_VIDEO gives ITEM_VIDEO, which
     * onCreateViewHolder turns into a VideoItemHolder. Rail types not listed, such as
     * MESSAGE_CARD, FEATURED and HERO, throw here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (layout.railType) {
            LayoutType.GRID_1_2 -> {
                ItemType.ITEM_GRID_PLAYLIST.id
            }
            LayoutType.GRID_2_2 -> {
                ItemType.ITEM_GRID_PLAYLIST.id
            }
            LayoutType.GRID_MOODS_2_2 -> {
                ItemType.ITEM_SQUARE_LARGE.id
            }
            LayoutType.RAIL_VIDEO -> {
                ItemType.ITEM_VIDEO.id
            }
            LayoutType.GRID_ARTIST_2_2 -> {
                ItemType.ITEM_GRID_PLAYLIST.id
            }
            LayoutType.MY_MUSIC -> {
                ItemType.ITEM_SQUARE.id
            }
            LayoutType.RAIL_POPULAR -> {
                ItemType.ITEM_POPULAR.id
            }
            LayoutType.RAIL_SQUARE -> {
                ItemType.ITEM_SQUARE_MEDIUM.id
            }
            LayoutType.GRID_VIDEO_2_2 -> {
                ItemType.ITEM_GRID_VIDEO.id
            }
            else -> {
                throw IllegalStateException("Unknown rail type")
            }
        }
    }

}
