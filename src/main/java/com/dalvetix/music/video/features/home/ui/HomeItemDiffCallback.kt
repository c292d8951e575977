/*
 * Lets DiffUtil compare two item lists, either of which may be null and then counts as empty. Rows
 * match by id, contents match by equalsForUi, and a change payload carries only the new download
 * state.
 */
package com.dalvetix.music.video.features.home.ui

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.dalvetix.data.content.model.Item

class HomeItemDiffCallback(private val oldList: List<Item>?, private val newList: List<Item>?) :
    DiffUtil.Callback() {

    override fun getNewListSize(): Int {
        return newList?.size ?: 0
    }

    override fun getOldListSize(): Int {
        return oldList?.size ?: 0
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // With both lists present the result is always a Bundle, empty when the download state did
        // not change.
        return if (oldList == null || newList == null) {
            null
        } else {
            val item = oldList.getOrNull(oldItemPosition)
            val item2 = newList.getOrNull(newItemPosition)
            // Only a changed download state is sent as a partial payload
            Bundle().apply {
                if (item?.getDownloadState() !== item2?.getDownloadState()) {
                    // For example, a state changing from A to B stores B's enum name under
                    // DOWNLOAD_STATE; a null new state stores null.
                    putString("DOWNLOAD_STATE", item2?.getDownloadState()?.name)
                }
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList == null || newList == null) {
            return false
        }
        val oldItem = oldList.getOrNull(oldItemPosition)
        val newItem: Item? = newList.getOrNull(newItemPosition)
        // A null old item counts as equal only when the new item is also null.
        return oldItem?.equalsForUi(newItem) ?: (newItem == null)
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList == null || newList == null) {
            return false
        }
        val item = oldList.getOrNull(oldItemPosition)
        val item2 = newList.getOrNull(newItemPosition)
        // Two missing items match; otherwise ids are compared, so one missing item matches only an
        // item whose getId returns null.
        return if (item == null && item2 == null) {
            true
        } else item?.getId() == item2?.getId()
    }
}
