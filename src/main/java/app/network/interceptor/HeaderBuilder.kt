/*
 * Collects request headers on top of the HeaderMap defaults. A later add overwrites an earlier
 * value for the same key, and build turns the map into OkHttp Headers.
 */
package app.network.interceptor

import com.dalvetix.core.util.StringChecks
import okhttp3.Headers

class HeaderBuilder {
    val defaultHeaderMap: HashMap<String, String> = HeaderMap()

    fun build(): Headers {
        return Headers.of(defaultHeaderMap)
    }

    fun addAll(hashMap: HashMap<String, String>) {
        for ((key, value) in hashMap) {
            add(key, value)
        }
    }

    fun add(key: String, value: String) {
        if (StringChecks.isNonEmpty(key)) {
            this.defaultHeaderMap[key] = value
        }
    }

    fun remove(key: String) {
        this.defaultHeaderMap.remove(key)
    }
}
