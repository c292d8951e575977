/*
 * Builds the flat parent list for the player's queue screen from two inputs, the current item and
 * a list of recommended items, and maps each parent's PlayerListItemType to a view holder.
 * setCurrentItem and setRecommendedItems each store their input and then call rebuildItems.
 * rebuildItems clears the parent list and refills it in a fixed order: for a non-song current
 * item, a QUEUE_PLAYLIST parent carrying the item's children and then a QUEUE_ITEM_FOOTER; then,
 * if there are recommendations, a RECOMMENDED_HEADER and one RECOMMENDED parent for each. Children
 * of the playlist parent are bound by SongViewHolder, and parents go to the holder chosen by view
 * type.
 */
package com.dalvetix.music.video.features.player.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.base.BaseViewHolder
import com.dalvetix.music.video.base.ChildViewHolder
import com.dalvetix.music.video.base.ExpandableAdapter
import com.dalvetix.music.video.base.item.ExpandableItem
import com.dalvetix.music.video.base.item.ParentItem
import com.dalvetix.music.video.features.player.PlayerListItemType
import com.dalvetix.music.video.features.player.listener.PlayerQueueListener
import com.dalvetix.music.video.features.player.upnext.ExpandViewHolder
import com.dalvetix.music.video.features.player.upnext.ItemViewHolder
import com.dalvetix.music.video.features.player.upnext.PlaylistQueueViewHolder
import com.dalvetix.music.video.features.player.upnext.RecommendedHeaderViewHolder
import com.dalvetix.music.video.features.player.upnext.SongViewHolder
import com.dalvetix.music.video.callback.ListItemClickListener

class QueueAdapter(
        private val listener: PlayerQueueListener,
        private val listItemClickListener: ListItemClickListener
) : ExpandableAdapter<ExpandableItem<Any>, Any, BaseViewHolder<ExpandableItem<Any>, Any>, ChildViewHolder<Any>>() {

    /**
     * Last item given to setCurrentItem; when it is null or a song, no queue section is built.
     */
    private var currentItem: Item? = null
    /**
     * Adapter-owned list of recommendations, cleared and refilled only by setRecommendedItems.
     */
    private val recommendedItems = mutableListOf<Item>()

    /**
     * Example: a playlist current item with two recommendations gives five parents (playlist,
     * footer, header, recommendation, recommendation), and a song with no recommendations gives an
     * empty list.
     */
    fun rebuildItems() {
        getParentList().clear()
        currentItem?.also { currentItem ->
            if (!currentItem.isSong()) {
                getParentList().add(ParentItem(currentItem, PlayerListItemType.QUEUE_PLAYLIST, currentItem.getItems()))
                // When present, the playlist parent is index 0, which is the position
                // ExpandViewHolder toggles.
                getParentList().add(ParentItem(null, PlayerListItemType.QUEUE_ITEM_FOOTER, null))
            }
        }

        if (recommendedItems.isNotEmpty()) {
            // The header is added only when at least one recommendation follows it.
            getParentList().add(ParentItem(null, PlayerListItemType.RECOMMENDED_HEADER, null, null))
            for (item in recommendedItems) {
                getParentList().add(ParentItem(item, PlayerListItemType.RECOMMENDED))
            }
        }

        // Hands the refilled list back to the base adapter; rebuildItems must run after every
        // change to currentItem or recommendedItems.
        setParentList(getParentList(), true)
    }

    override fun onBindParentViewHolder(parentViewHolder: BaseViewHolder<ExpandableItem<Any>, Any>, position: Int, parent: ExpandableItem<Any>) {
        parentViewHolder.bind(parent, position)
    }

    /**
     * Every child row is a queue song, so one layout and holder serve all child view types.
     */
    override fun onCreateChildViewHolder(childViewGroup: ViewGroup, viewType: Int): ChildViewHolder<Any> {
        val v = LayoutInflater.from(childViewGroup.context).inflate(R.layout.item_queue, childViewGroup, false)
        return SongViewHolder(v, listener)
    }

    override fun onCreateParentViewHolder(parentViewGroup: ViewGroup, viewType: Int): BaseViewHolder<ExpandableItem<Any>, Any> {
        // viewType is compared with PlayerListItemType ordinals.
        if (viewType == PlayerListItemType.RECOMMENDED.ordinal) {
            val v = LayoutInflater.from(parentViewGroup.context).inflate(R.layout.item_playlist, parentViewGroup, false)
            // The unchecked casts let holders typed for narrower item types share the adapter's
            // common holder type.
            return ItemViewHolder(v, listItemClickListener) as BaseViewHolder<ExpandableItem<Any>, Any>
        } else if (viewType == PlayerListItemType.QUEUE_ITEM_FOOTER.ordinal) {
            val v = LayoutInflater.from(parentViewGroup.context).inflate(R.layout.queue_load_more_footer, parentViewGroup, false)
            return ExpandViewHolder(v) as BaseViewHolder<ExpandableItem<Any>, Any>
        } else if (viewType == PlayerListItemType.RECOMMENDED_HEADER.ordinal) {
            val v = LayoutInflater.from(parentViewGroup.context).inflate(R.layout.reco_items_header, parentViewGroup, false)
            return RecommendedHeaderViewHolder(v) as BaseViewHolder<ExpandableItem<Any>, Any>
        } else {
            // viewType == PlayerListItemType.QUEUE_PLAYLIST
            val v = LayoutInflater.from(parentViewGroup.context).inflate(R.layout.item_queue_playlist, parentViewGroup, false)
            // Any view type not matched above also lands here.
            return PlaylistQueueViewHolder(v, listener) as BaseViewHolder<ExpandableItem<Any>, Any>
        }
    }

    override fun onBindChildViewHolder(childViewHolder: ChildViewHolder<Any>, groupPosition: Int, childPosition: Int, child: Any) {
        childViewHolder.bindItem(child)
    }

    /**
     * Passing null removes the queue section on the rebuild.
     */
    fun setCurrentItem(item: Item?) {
        currentItem = item
        rebuildItems()
    }

    fun setRecommendedItems(list: List<Item>?) {
        recommendedItems.clear()
        // Input rejected by JsonUtils.isNotEmpty leaves recommendations empty, so the rebuild also
        // drops the header.
        if (JsonUtils.isNotEmpty(list)) {
            recommendedItems.addAll(list!!)
        }
        rebuildItems()
    }
}
