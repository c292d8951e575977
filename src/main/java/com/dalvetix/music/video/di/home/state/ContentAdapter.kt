/*
 * Shows content items in a RecyclerView, optionally wrapped by a header row, a footer row or both,
 * as chosen by ListStyle. updateItems replaces the data and the style together. getItemCount,
 * getItemViewType and toDataPosition all read that style, so adapter positions map to items
 * indices consistently. One holder layout, picked from the constructor's itemType, serves every
 * data row. View types 1 and 2 are the offline-search header and footer, and both show footerText.
 */
package com.dalvetix.music.video.di.home.state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.callback.ListItemClickListener
import com.dalvetix.music.video.features.home.data.ItemType
import com.dalvetix.music.video.features.home.ui.HomeItemDiffCallback
import com.dalvetix.music.video.analytics.tracking.model.FeedAction
import com.dalvetix.music.video.analytics.tracking.model.ItemSongHolder
import com.dalvetix.music.video.analytics.tracking.model.ItemPlaylistHolder as PlaylistItemHolder
import com.dalvetix.music.video.analytics.tracking.model.SongItemHolder
import com.dalvetix.music.video.analytics.tracking.model.SongItemViewHolder
import com.dalvetix.music.video.analytics.tracking.model.SongViewHolder
import com.dalvetix.music.video.analytics.tracking.model.SquareItemHolder
import com.dalvetix.music.video.analytics.tracking.model.VideoItemViewHolder
import com.dalvetix.music.video.modules.search.ListStyle
import com.dalvetix.music.video.search.offline.OfflineSearchFooterViewHolder
import com.dalvetix.music.video.search.offline.OfflineSearchHeaderViewHolder
import com.dalvetix.music.video.screen.Screen

/**
 * itemType is fixed for the adapter's life, so all data rows share one layout; screen only changes
 * the default playlist action.
 */
class ContentAdapter constructor(private val itemType :Int,private val itemListener: ListItemClickListener,private val screen: Screen) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: MutableList<Item> = arrayListOf()
    private var listStyle: ListStyle = ListStyle.NONE
    private var footerText: String? = null

    /**
     * Shifts by one only when a header occupies position 0; for example, with HEADER, adapter
     * position 3 reads items[2]. A footer needs no shift because it sits after the data.
     */
    private fun toDataPosition(position: Int): Int {
        return if (listStyle == ListStyle.HEADER || listStyle == ListStyle.HEADER_AND_FOOTER) {
            position - 1
        } else {
            position
        }
    }

    fun updateItems(screen: Screen, data: List<Item>, listStyle: ListStyle, footerText: String?) {
        this.listStyle = listStyle
        this.footerText = footerText
        // The diff is computed against the old contents before they are cleared, because the
        // callback is given this same list.
        val diffResult = DiffUtil.calculateDiff(HomeItemDiffCallback(this.items, data))
        this.items.clear()
        this.items.addAll(data)
        // Offline search refreshes everything, which also rebinds the header and footer with the
        // new footerText; other screens get granular item notifications from the diff.
        if (screen != Screen.OFFLINE_SEARCH) {
            diffResult.dispatchUpdatesTo(this)
        } else {
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unfinished playlists default to downloading; every other screen defaults to playing.
        val defaultPlaylistAction =
            if (screen == Screen.UNFINISHED_PLAYLISTS) FeedAction.DOWNLOAD else FeedAction.PLAY
        val listener = itemListener
        // Types 1 and 2 come from getItemViewType for the header and footer; any other type is a
        // data row.
        val viewHolder = when (viewType) {
            1 -> OfflineSearchHeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.offline_search_header,
                    parent,
                    false
                ),
                listener
            )
            2 -> OfflineSearchFooterViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.offline_search_footer,
                    parent,
                    false
                ),
                listener
            )
            else -> {
                // Each branch compares the fixed itemType with an ItemType id; an unmatched id
                // falls through to the playlist holder.
                if(itemType == ItemType.ITEM_GRID_VIDEO.id) {
                    VideoItemViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_grid_video, parent, false),
                        listener
                    )
                }else if(itemType == ItemType.ITEM_SQUARE_MEDIUM.id) {
                    SquareItemHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_square_medium, parent, false),
                        listener
                    )
                }else if(itemType == ItemType.ITEM_GRID_PLAYLIST.id) {
                    SongItemViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_grid_playlist, parent, false),
                        listener
                    )
                }else if(itemType == ItemType.ITEM_GRID_ARTIST.id) {
                    SongViewHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_grid_artist, parent, false),
                        listener
                    )
                }else if(itemType == ItemType.ITEM_SQUARE_LARGE.id) {
                    SongItemHolder(
                        LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_square_large, parent, false),
                        listener
                    )
                }else if(itemType == ItemType.ITEM_SONG.id) {
                    // Song rows always use PLAY, regardless of screen.
                    ItemSongHolder.create(parent,listener,R.layout.item_song, FeedAction.PLAY)
                }else{
                    PlaylistItemHolder.create(
                        parent,
                        listener,
                        PlaylistItemHolder.PlaylistHolderType.PLAYLIST,
                        R.layout.item_playlist,
                        defaultPlaylistAction
                    )
                }
            }
        }
        return viewHolder
    }

    /**
     * One extra row per header or footer; for example, 5 items with HEADER_AND_FOOTER give 7 rows.
     */
    override fun getItemCount(): Int {
        return when (listStyle) {
            ListStyle.HEADER, ListStyle.FOOTER -> items.size + 1
            ListStyle.HEADER_AND_FOOTER -> items.size + 2
            else -> items.size
        }
    }

    /**
     * Returns 1 for the header, 2 for the footer and 3 for data. With HEADER_AND_FOOTER and 5
     * items, position 0 is 1, positions 1 to 5 are 3, and position 6 falls through to 2. With
     * FOOTER, position 5 falls through the same way; HEADER and NONE never return 2.
     */
    override fun getItemViewType(position: Int): Int {
        when (listStyle) {
            ListStyle.HEADER -> {
                if (position == 0) return 1
                return 3
            }
            ListStyle.FOOTER -> {
                if (position < items.size) return 3
            }
            ListStyle.HEADER_AND_FOOTER -> {
                if (position == 0) return 1
                if (position != items.size + 1) return 3
            }
            else -> return 3
        }
        return 2
    }


    /**
     * Header and footer both show footerText. Data holders get the item at the shifted data
     * position, that position, null and 0; holder types not listed here are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is OfflineSearchHeaderViewHolder -> (holder).bindQuery(footerText)
            is OfflineSearchFooterViewHolder -> (holder).bindQuery(footerText)
            is ItemSongHolder -> (holder).bindViews(
                items[toDataPosition(position)],
                null,
                toDataPosition(position),
                0
            )
            is PlaylistItemHolder -> (holder).bind(
                items[toDataPosition(position)],
                null,
                toDataPosition(position),
                0
            )
            is SongItemViewHolder -> (holder).bind(
                items[toDataPosition(position)],
                null,
                toDataPosition(position),
                0
            )

            is SongItemHolder -> (holder).bind(
                items[toDataPosition(position)],
                null,
                toDataPosition(position),
                0
            )
            is VideoItemViewHolder -> (holder).bind(
                items[toDataPosition(position)],
                null,
                toDataPosition(position),
                0
            )
            is SquareItemHolder -> (holder).bind(
                items[toDataPosition(position)],
                null,
                toDataPosition(position),
                0
            )
        }
    }
}
