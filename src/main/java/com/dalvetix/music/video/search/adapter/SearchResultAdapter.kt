/*
 * Lists search result items, showing each as a song row or a playlist-style row chosen from the
 * item's type. getItemViewType turns the item's type string into a view type code.
 * onCreateViewHolder builds the matching holder with the current listener and a PLAY action, and
 * onBindViewHolder casts the holder back by the same code before binding it. updateItems replaces
 * the whole list and redraws. setListener should be called before rows are created, since each
 * holder keeps the listener it was built with.
 */
package com.dalvetix.music.video.search.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.analytics.tracking.model.FeedAction
import com.dalvetix.music.video.analytics.tracking.model.ItemSongHolder
import com.dalvetix.music.video.analytics.tracking.model.ItemPlaylistHolder as PlaylistItemHolder
import com.dalvetix.music.video.di.home.injection.SearchListener
import com.dalvetix.music.video.R
import app.log.Logger

class SearchResultAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var layoutInflater: LayoutInflater? = null
    /**
     * The adapter's own copy of the results, refilled by updateItems.
     */
    private var items = ArrayList<Item>()
    private var listener: SearchListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            type: Int
    ): RecyclerView.ViewHolder {
        layoutInflater = LayoutInflater.from(parent.context)
        var viewHolder: RecyclerView.ViewHolder
        when (type) {
            VIEW_TYPE_SONG -> {
                Logger.info("Result type: VIEW_TYPE_SONG")
                viewHolder = ItemSongHolder.create(parent, listener, R.layout.item_song, FeedAction.PLAY)
            }
            VIEW_TYPE_PLAYLIST -> {
                Logger.info("Result type: VIEW_TYPE_PLAYLIST")
                // Albums, playlists and artists share PlaylistItemHolder and the item_playlist
                // layout; only the PlaylistHolderType passed in tells them apart.
                viewHolder = PlaylistItemHolder.create(
                        parent,
                        listener,
                        PlaylistItemHolder.PlaylistHolderType.PLAYLIST, R.layout.item_playlist, FeedAction.PLAY
                )
            }
            VIEW_TYPE_ALBUM -> {
                Logger.info("Result type: VIEW_TYPE_ALBUM")
                viewHolder = PlaylistItemHolder.create(
                        parent,
                        listener,
                        PlaylistItemHolder.PlaylistHolderType.ALBUM, R.layout.item_playlist, FeedAction.PLAY
                )
            }
            VIEW_TYPE_ARTIST -> {
                Logger.info("Result type: VIEW_TYPE_ARTIST")
                viewHolder = PlaylistItemHolder.create(
                        parent,
                        listener,
                        PlaylistItemHolder.PlaylistHolderType.ARTIST, R.layout.item_playlist, FeedAction.PLAY
                )
            }
            else -> {
                Logger.info("Result type: None")
                // Items of any other type (code 5) are shown as songs.
                viewHolder = ItemSongHolder.create(parent, listener, R.layout.item_song, FeedAction.PLAY)
            }
        }

        return viewHolder
    }

    fun updateItems(list: List<Item>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setListener(searchListener: SearchListener?) {
        listener = searchListener
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            idx: Int
    ) {
        val item = items[idx]
        // Each cast matches the holder built for the same code in onCreateViewHolder: codes 1 and
        // 5 were built as ItemSongHolder, and codes 2, 3 and 4 as PlaylistItemHolder. Changing one
        // side without the other makes the cast fail.
        when (holder.itemViewType) {
            VIEW_TYPE_SONG -> (holder as ItemSongHolder).bindViews(item, null, idx, -1)
            VIEW_TYPE_ALBUM -> (holder as PlaylistItemHolder).bind(item, null, idx, -1)
            VIEW_TYPE_PLAYLIST -> (holder as PlaylistItemHolder).bind(item, null, idx, -1)
            VIEW_TYPE_ARTIST -> (holder as PlaylistItemHolder).bind(item, null, idx, -1)
            VIEW_TYPE_DEFAULT -> (holder as ItemSongHolder).bindViews(item, null, idx, -1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Compares the item's type string with those of the known ItemType values; for example an
        // album item yields 4 and later gets an ALBUM PlaylistItemHolder.
        return when (items[position].type.type) {
            ItemType.SONG.type -> VIEW_TYPE_SONG
            ItemType.ALBUM.type -> VIEW_TYPE_ALBUM
            ItemType.ARTIST.type -> VIEW_TYPE_ARTIST
            ItemType.PLAYLIST.type -> VIEW_TYPE_PLAYLIST
            else -> VIEW_TYPE_DEFAULT
        }
    }

    companion object {
        /**
         * The codes only need to differ within this adapter and have no link to the codes in
         * SearchItemAdapter.
         */
        private const val VIEW_TYPE_SONG = 1
        private const val VIEW_TYPE_ALBUM = 4
        private const val VIEW_TYPE_ARTIST = 2
        private const val VIEW_TYPE_PLAYLIST = 3
        private const val VIEW_TYPE_DEFAULT = 5
    }
}
