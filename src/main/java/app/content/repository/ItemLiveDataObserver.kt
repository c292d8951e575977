/*
 * For each emitted item, re-attaches the parent's child-list source and publishes a copy of the
 * item that carries that list, its size as count and the parent's offset.
 */
package app.content.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.dalvetix.data.content.model.Item

class ItemLiveDataObserver(private val parent: ItemLiveDataTask,
                           private val liveData: LiveData<List<Item>>) : Observer<Item> {
    override fun onChanged(it: Item?) {
        // Removing first lets the same source be added again with this new observer instead of
        // failing.
        parent.liveData.removeSource(liveData)
        parent.liveData.addSource(liveData) { itemList ->
            val item = it?.cloneItem()
            item?.items = itemList.toList()
            item?.count = item?.items?.count() ?: 0
            item?.offset = parent.offset ?: 0
            parent.liveData.value = item
        }
    }
}
