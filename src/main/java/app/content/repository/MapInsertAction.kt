package app.content.repository

import androidx.lifecycle.v

internal class MapInsertAction(
    private val itemRepository: ItemRepositoryImpl,
    private val itemsMap: Map<String, *>,
    private val observer: v<Any>
) : () -> Unit {

    /**
     * The map and the observer go straight to the DAO.
     */
    override fun invoke() {
        itemRepository.getItemDao().observeItemsWithCounts(itemsMap, observer)
    }
}
