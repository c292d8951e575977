/*
 * Loads the items whose ids are this map's keys. Each time the DAO source emits, it fills every
 * item's first page of children on the disk scheduler, sized by that item's count, and then posts
 * the list to the mediator.
 */
package app.content.repository

import androidx.lifecycle.MediatorLiveData
import app.log.Logger
import com.dalvetix.data.content.model.Item

class CountMapLoader(private val repo: ItemDao2,
                     private val liveData: MediatorLiveData<List<Item>>,
                     private val countMap: Map<String, Int>) : () -> Unit {
    override fun invoke() {
        val source = repo.observeItemsByIds(countMap.keys.toList())
        liveData.addSource(source) {
            repo.appSchedulers.diskIO().schedule {
                it.forEach { item ->
                    val count = countMap[item.id] ?: 50
                    item.items = repo.queryItems(repo.queryChildren(id = item.id, count = count, offset = 0, isAsc = true))?.toList()
                }
                // A shorter result means some requested ids have no row in the DB; the list is
                // still posted.
                if (it.size != countMap.size) Logger.warn("All items are not present in DB for ITEM ID LIST- ${countMap.keys}")
                liveData.postValue(it)
            }
        }
    }
}
