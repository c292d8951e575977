/*
 * Extends the UrlCacheEntry DAO with a nullable ETag lookup by URL and a clear.
 */
package com.dalvetix.core.db.dao

import com.dalvetix.core.db.BaseDao
import com.dalvetix.core.db.entity.UrlCacheEntry

abstract class ResponseCache : BaseDao<UrlCacheEntry>() {

    abstract fun findETag(url: String): String?

    abstract fun clear()

}
