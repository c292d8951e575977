/*
 * Stores ETags through the ResponseCache DAO, keyed by the MD5 hash of the URL, so that reads and
 * writes use the same key.
 */
package app.data.resource.etag

import com.dalvetix.core.db.dao.ResponseCache
import com.dalvetix.core.db.entity.UrlCacheEntry
import com.dalvetix.core.util.DeviceUtils
import com.dalvetix.core.util.StringChecks

class DaoETagStore(private val eTagDao: ResponseCache) : ETagStore {


    override fun getETag(url: String): String? {
        // Returns null when the hash is null, without touching the DAO.
        return DeviceUtils.md5(url)?.let { eTagDao.findETag(it) }
    }

    override fun putETag(url: String, eTag: String?) {
        // An empty url or eTag writes nothing, and this check is what makes eTag!! non-null.
        if (StringChecks.isNonEmpty(url) && StringChecks.isNonEmpty(eTag)) {
            DeviceUtils.md5(url)?.let {
                val urlCacheEntry = UrlCacheEntry(it, eTag!!)
                eTagDao.insert(urlCacheEntry)
            }
        }
    }

    fun clear() {
        eTagDao.clear()
    }

}
