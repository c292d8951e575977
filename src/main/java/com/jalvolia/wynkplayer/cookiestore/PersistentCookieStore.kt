/*
 * Keeps HTTP cookies in an LRU cache of per-URI cookie sets and writes them through to a private
 * SharedPreferences file so they outlive the process. Construction reloads every persisted entry
 * and deletes the expired ones. Adding stamps the configured max age, rekeys the URI to the
 * cookie's domain and parent path, and saves it. Lookups scan every cached URI for a domain and
 * path match, purging expired cookies from memory and preferences along the way. Any cache
 * eviction also deletes that URI's saved cookies, and every public operation is synchronized on
 * the instance.
 */
package com.jalvolia.wynkplayer.cookiestore

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.LruCache
import app.core.ParamLazy
import java.net.CookieStore
import java.net.HttpCookie
import java.net.URI
import java.net.URISyntaxException
import java.util.Arrays

class PersistentCookieStore private constructor(context: Context) : CookieStore {

    /**
     * Keys are the cache URI string followed by "|" and the cookie name, and values are encoded
     * cookies.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("cookieStore", Context.MODE_PRIVATE)
    /**
     * Capacity counts URIs, not cookies. Going past 200 URIs evicts the least recently used one,
     * and entryRemoved then deletes its saved cookies.
     */
    private var allCookies: CookieCache = CookieCache(200)

    /**
     * This must follow both property initializers, because loading reads the preferences and fills
     * the cache.
     */
    init {
        loadAllFromPersistence()
    }

    companion object : ParamLazy<PersistentCookieStore, Context>(::PersistentCookieStore) {

        /**
         * Rekeys a request URI to the cookie's domain. A leading dot is dropped, the scheme
         * defaults to http, the path is cut at its last slash, and the port and query are not
         * carried over. A cookie without a domain, or a URI that fails to build, keeps the request
         * URI.
         */
        private fun toCookieUri(uri: URI, cookie: HttpCookie): URI {
            var cookieUri = uri
            if (cookie.domain != null) {
                var domain = cookie.domain
                domain = if (domain[0] == '.') domain.substring(1) else domain
                try {
                    cookieUri =
                            URI(
                                uri.scheme ?: "http",
                                domain,
                                if (uri.path == null) "/" else truncateAtSlash(uri.path),
                                null)
                } catch (e: URISyntaxException) {
                    // keep the original uri
                }

            }
            return cookieUri
        }

        /**
         * "/v1/users" gives "/v1", while "/users" and a path with no slash both give "/". An empty
         * path gives null, which leaves the URI without a path.
         */
        private fun truncateAtSlash(path: String): String? {
            if (!TextUtils.isEmpty(path)) {
                val slashIndex = path.lastIndexOf("/")
                return if (slashIndex > 0) path.substring(0, slashIndex) else "/"
            }
            return null
        }
    }

    @Synchronized
    override fun add(uri: URI, cookie: HttpCookie) {
        cookie.maxAge = getDefaultMaxAge()
        val cookieUri = toCookieUri(uri, cookie)
        // An equal stored cookie is removed first because HashSet.add would keep the old element.
        // The preference key uses only the name, so a same-named cookie overwrites the saved
        // entry.
        val serialized = SerializableHttpCookie(cookie)
        // Retrieve existing cookies
        var cookies = allCookies[cookieUri] as MutableSet<SerializableHttpCookie>?
        // Create if does not exist
        if (cookies == null) {
            cookies = HashSet()
            allCookies.put(cookieUri, cookies)
        }
        // Remove existing one if exists
        cookies.remove(serialized)
        // Add new one
        cookies.add(serialized)
        // Save new cookies
        saveToPersistence(cookieUri, serialized)
    }

    // Adds one cookie per map entry, scoped to the uri's host
    @Synchronized
    fun addCookie(uri: URI, cookieMap: Map<String, String>) {
        for (key in cookieMap.keys) {
            val cookie = HttpCookie(key, cookieMap[key])
            cookie.domain = uri.host
            // Version 0 is the Netscape cookie format, and add later overrides whatever max age is
            // set here.
            cookie.version = 0
            add(uri, cookie)
        }
    }

    @Synchronized
    override fun get(uri: URI): List<HttpCookie> = getValidCookies(uri)

    @Synchronized
    override fun getCookies(): List<HttpCookie> {
        // Each stored URI is used as the request, so a cookie can appear several times when its
        // URI matches more than one stored URI.
        val cookies = ArrayList<HttpCookie>()
        val snapshot = allCookies.snapshot()
        if (snapshot != null) {
            for (key in snapshot.keys) {
                cookies.addAll(getValidCookies(key))
            }
        }
        return cookies
    }

    @Synchronized
    override fun getURIs(): List<URI>? {
        val snapshot = allCookies.snapshot()
        return snapshot?.keys?.toList()
    }

    @Synchronized
    override fun remove(uri: URI, cookie: HttpCookie): Boolean {
        var removed: SerializableHttpCookie? = null
        // Returns true whether or not anything matched. Only the first cookie with the same name
        // under the rekeyed URI is removed.
        val cookies = allCookies[toCookieUri(uri, cookie)] ?: return true
        for (c in cookies) {
            if (cookie.name == c.cookie?.name) {
                removed = c
                break
            }
        }
        if (removed != null) {
            (cookies as MutableSet<SerializableHttpCookie>).remove(removed)
            removeFromPersistence(toCookieUri(uri, cookie), Arrays.asList(removed))
        }
        return true
    }

    @Synchronized
    override fun removeAll(): Boolean {
        // evictAll already deletes each cached URI's cookies through entryRemoved, and clear then
        // drops any remaining keys.
        allCookies.evictAll()
        removeAllFromPersistence()
        return true
    }

    /**
     * Loads all persisted cookies into the cache. Cookies that have expired are removed from persistence
     * instead of being cached.
     */
    private fun loadAllFromPersistence() {
        val allPrefs = sharedPreferences.all
        for ((key, value) in allPrefs) {
            // Splits on the first "|" only, so a name containing "|" does not break the split, and
            // only the URI part is used.
            val keySplit = key.split("\\|".toRegex(), 2).toTypedArray()
            try {
                val uri = URI(keySplit[0])
                val serializedValue = value as String
                val cookie = SerializableHttpCookie(serializedValue)
                // Retrieve existing cookies
                var cookies = allCookies[uri] as MutableSet<SerializableHttpCookie>?
                // Create if does not exist
                if (cookies == null) {
                    cookies = HashSet()
                    allCookies.put(uri, cookies)
                }
                // A URI whose saved cookies have all expired still keeps an empty set in the
                // cache.
                if (!cookie.hasExpired())
                    cookies.add(cookie)
                else {
                    //remove from persistence
                    removeFromPersistence(uri, Arrays.asList(cookie))
                }
            } catch (e: URISyntaxException) {
                // ignore malformed keys
            }
        }
    }

    private fun removeAllFromPersistence() =
        sharedPreferences.edit().clear().apply()

    private fun saveToPersistence(uri: URI, cookie: SerializableHttpCookie) {
        val editor = sharedPreferences.edit();
        editor.putString(uri.toString() + "|" + cookie.cookie?.name ,cookie.encode());
        editor.apply()
    }

    private fun getValidCookies(uri: URI): List<HttpCookie> {
        // List to hold cookies that match the URI
        val cookies = ArrayList<SerializableHttpCookie>()
        // Get all cookies whose domain and path match the URI
        val cache = allCookies
        val snapshot = cache.snapshot()
        if (snapshot != null) {
            for (key in snapshot.keys) {
                // For example, a key with host "x.y" and path "/v1" serves request host "a.x.y"
                // with path "/v1/list". Reading cache[key] below marks that URI as recently used.
                if (checkDomainsMatch(key.host, uri.host)
                    && checkPathsMatch(key.path, uri.path)
                ) {
                    val keyCookies = cache[key] as MutableSet<SerializableHttpCookie>
                    val expiredForKey = keyCookies.filter { it.hasExpired() }
                    if (expiredForKey.isNotEmpty()) {
                        keyCookies.removeAll(expiredForKey)
                        removeFromPersistence(key, expiredForKey)
                    }
                    cookies.addAll(keyCookies)
                }
            }
        }
        // List to return only valid cookies
        val validCookies = ArrayList<HttpCookie>()
        // Drop expired cookies and remove them from persistence
        if (!cookies.isEmpty()) {
            // Rechecks expiry on the collected cookies. Any that expired after the first pass are
            // deleted from preferences under the request URI's key.
            val expired = ArrayList<SerializableHttpCookie>()
            val it = cookies.iterator()
            while (it.hasNext()) {
                val cookie = it.next()
                if (cookie.hasExpired()) {
                    expired.add(cookie)
                    it.remove()
                } else {
                    validCookies.add(cookie.cookie!!)
                }
            }
            if (!expired.isEmpty()) {
                removeFromPersistence(uri, expired)
            }
        }
        return validCookies
    }

    private fun removeFromPersistence(uri: URI, cookiesToRemove: List<SerializableHttpCookie>) {
        val editor = sharedPreferences.edit()
        for (cookie in cookiesToRemove) {
            editor.remove(uri.toString() + "|" + cookie.cookie?.name)
        }
        editor.apply()
    }

    private fun checkDomainsMatch(cookieHost: String, requestHost: String): Boolean {
        // Host "x.y" matches "x.y" and "a.x.y" but not "ax.y".
        return requestHost == cookieHost || requestHost.endsWith(".$cookieHost")
    }

    private fun checkPathsMatch(cookiePath: String, requestPath: String): Boolean {
        // Cookie path "/v1" matches "/v1" and "/v1/a" but not "/v10", and "/v1/" matches any
        // longer path under it. The equality test comes first so the substring is never empty when
        // its first character is read.
        return (!cookiePath.isNullOrEmpty()
                && (requestPath == cookiePath
                || (requestPath.startsWith(cookiePath)
        && (cookiePath[cookiePath.length - 1] == '/'
        || requestPath.substring(cookiePath.length)[0] == '/'))))
    }

    inner class CookieCache (size: Int) : LruCache<URI, Set<SerializableHttpCookie>>(size) {

        override fun entryRemoved(evicted: Boolean, key: URI,
                                 oldValue: Set<SerializableHttpCookie>, newValue: Set<SerializableHttpCookie>?) {
            // This also fires on evictAll and when put replaces a key, so any removal from the
            // cache deletes that URI's cookies from preferences.
            removeFromPersistence(key, ArrayList(oldValue))
        }

    }

}
