/*
 * Hands out the item DAO held by the given WynkDB instance.
 */
package app.data.provider

import app.content.repository.ItemDao2
import com.dalvetix.data.shared.WynkDB

class DownloadDaoProvider {

    fun provideItemDao(wynkDB: WynkDB): ItemDao2 {
        return wynkDB.itemDao()
    }

}
