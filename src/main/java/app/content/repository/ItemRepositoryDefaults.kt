package app.content.repository

import androidx.lifecycle.LiveData
import app.core.Resource
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType

/**
 * The item fetches with their default arguments: a first page of 50 children, in rank order,
 * from the database or the network as the rate limiter decides.
 */
interface ItemRepositoryDefaults {
    fun fetchItemWithSource(id: String, itemType: ItemType?, fetchAsTopSongs: Boolean = false, count: Int = 50,
                            offset: Int = 0, isAsc: Boolean = true, dataSource: DataSource = DataSource.DEFAULT): Resource<Item>

    fun fetchItemLive(id: String, type: ItemType, fetchAsTopSongs: Boolean = false, count: Int = 50, offset: Int = 0,
                      isAsc: Boolean = true, dataSource: DataSource = DataSource.DEFAULT): LiveData<Resource<Item>>

    fun fetchPlaylistItems(id: String, itemType: ItemType, count: Int = 50, offset: Int = 0,
                           dataSource: DataSource = DataSource.DEFAULT): LiveData<Resource<Item>>
}
