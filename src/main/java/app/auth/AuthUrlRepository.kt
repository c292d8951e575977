/*
 * Stores, reads and removes per-item auth URLs through the ItemAuthCache DAO, wrapping each as an
 * ItemAuth row on insert.
 */
package app.auth

import com.dalvetix.core.db.dao.ItemAuthCache
import com.dalvetix.core.db.entity.ItemAuth

class AuthUrlRepository(private val authUrlDao: ItemAuthCache) : AuthUrlManager {

    override fun saveAuthUrl(itemId: String, authUrl: String?) {
        // A null URL is ignored, so this call never overwrites or clears a stored one.
        authUrl?.let {
            authUrlDao.insert(ItemAuth(itemId, it))
        }
    }

    override fun getAuthUrl(itemId: String): String? = authUrlDao.loadAuthUrl(itemId)

    override fun deleteAuthUrl(itemId: String) = authUrlDao.deleteAuthUrl(itemId)
}
