/*
 * Tells DiffUtil how two home feed lists differ, so the adapter updates only the rows that
 * changed. A null list counts as empty when sizes are reported. A position outside a list resolves
 * to a null item instead of throwing.
 */
package com.dalvetix.music.video.features.home.ui

import androidx.recyclerview.widget.DiffUtil
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

class LayoutDiffCallback(private val oldItems: List<LayoutFeedItem<*>>?, private val newItems: List<LayoutFeedItem<*>>?) : DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return newItems?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldItems?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItems != null && newItems != null) {
            val oldItem = if (oldItemPosition >= 0 && oldItemPosition < oldItems.size) oldItems[oldItemPosition] else null
            val newItem = if (newItemPosition >= 0 && newItemPosition < newItems.size) newItems[newItemPosition] else null

            if (oldItem == null && newItem == null) {
                return true
            }

            // Identity relies on LayoutFeedItem equality; a null on only one side compares
            // unequal.
            return oldItem == newItem
        }
        // DiffUtil never reaches this through its own calls, because a null list reports size 0
        // and offers no positions.
        return false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldItems != null && newItems != null) {
            val oldItem = if (oldItemPosition >= 0 && oldItemPosition < oldItems.size) oldItems[oldItemPosition] else null
            val newItem = if (newItemPosition >= 0 && newItemPosition < newItems.size) newItems[newItemPosition] else null

            val oldId = oldItem?.layout?.id
            val newId = newItem?.layout?.id

            if (oldItem == null && newItem == null) {
                return true
            }

            // Contents match whenever the layout ids match, so an item whose id is unchanged but
            // whose other fields changed is not rebound; two null layouts also compare equal.
            return oldId == newId
        }
        return false
    }


}
