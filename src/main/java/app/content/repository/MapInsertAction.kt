/*
 * Function object that, when invoked, passes the id-to-Int map and the MediatorLiveData to the
 * DAO's observeItemsWithCounts, deferring that call until then.
 */
package app.content.repository

import androidx.lifecycle.MediatorLiveData
import com.dalvetix.data.content.model.Item

internal class MapInsertAction(
    private val itemRepository: ItemRepositoryImpl,
    private val itemsMap: Map<String, Int>,
    private val observer: MediatorLiveData<List<Item>>
) : () -> Unit {

    override fun invoke() {
        itemRepository.getItemDao().observeItemsWithCounts(itemsMap, observer)
    }
}
