/*
 * Returns the response cache DAO that the given CoreDB exposes through etagDao.
 */
package app.cache.db

import com.dalvetix.core.db.CoreDB
import com.dalvetix.core.db.dao.ResponseCache

class EtagDaoProvider{
    fun provideEtagDao(coreDB: CoreDB): ResponseCache {
        return coreDB.etagDao()
    }
}
