/*
 * Extends the ItemAuth DAO with a nullable URL lookup and a delete by item ID.
 */
package com.dalvetix.core.db.dao

import com.dalvetix.core.db.BaseDao
import com.dalvetix.core.db.entity.ItemAuth

abstract class ItemAuthCache : BaseDao<ItemAuth>() {

    abstract fun loadAuthUrl(itemId: String): String?

    abstract fun deleteAuthUrl(itemId: String)

}
