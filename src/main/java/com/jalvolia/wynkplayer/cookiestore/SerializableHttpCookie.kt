package com.jalvolia.wynkplayer.cookiestore

import org.json.JSONObject
import java.net.HttpCookie

/**
 * An HttpCookie that can be stored as a string (encode) and read back; it remembers when it was
 * created so expiry survives a restart. Two instances are equal when name, domain and path match.
 */
class SerializableHttpCookie private constructor(val cookie: HttpCookie?, private val createdAt: Long) {

    constructor(cookie: HttpCookie) : this(cookie, System.currentTimeMillis())

    constructor(encoded: String) : this(JSONObject(encoded))

    private constructor(json: JSONObject) : this(
        HttpCookie(json.getString("name"), json.optString("value")).apply {
            if (json.has("domain")) domain = json.getString("domain")
            if (json.has("path")) path = json.getString("path")
            maxAge = json.optLong("maxAge", -1)
            version = json.optInt("version", 0)
            secure = json.optBoolean("secure")
            isHttpOnly = json.optBoolean("httpOnly")
        },
        json.optLong("createdAt", System.currentTimeMillis())
    )

    fun encode(): String {
        val c = cookie!!
        return JSONObject().apply {
            put("name", c.name)
            put("value", c.value)
            c.domain?.let { put("domain", it) }
            c.path?.let { put("path", it) }
            put("maxAge", c.maxAge)
            put("version", c.version)
            put("secure", c.secure)
            put("httpOnly", c.isHttpOnly)
            put("createdAt", createdAt)
        }.toString()
    }

    fun hasExpired(): Boolean {
        val maxAge = cookie?.maxAge ?: return true
        return maxAge == 0L || (maxAge > 0 && System.currentTimeMillis() > createdAt + maxAge * 1000)
    }

    override fun equals(other: Any?): Boolean =
        other is SerializableHttpCookie && other.cookie?.name == cookie?.name &&
                other.cookie?.domain == cookie?.domain && other.cookie?.path == cookie?.path

    override fun hashCode(): Int = listOf(cookie?.name, cookie?.domain, cookie?.path).hashCode()
}
