package app.auth

/**
 * Stores the authorised stream URL of each item.
 */
interface AuthUrlManager {
    fun saveAuthUrl(itemId: String, authUrl: String?)
    fun getAuthUrl(itemId: String): String?
    fun deleteAuthUrl(itemId: String)
}
