/*
 * Default headers every HeaderBuilder starts from: JSON accept and content types, x-bsy-app and
 * x-wynk-build values, and no-cache.
 */
package app.network.interceptor

class HeaderMap : HashMap<String, String>() {

    init {
        put("Accept", "application/json")
        put("Content-Type", "application/json; charset=UTF-8")
        put("x-bsy-app", "wynk_basic_android")
        put("x-wynk-build", "1")
        put("Cache-Control", "no-cache")
    }

}
