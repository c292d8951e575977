package com.jalvolia.wynkplayer.cookiestore

import app.player.PlayerApplication
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.net.CookieStore

/**
 * Holds the app's persistent cookie store and installs it as the process cookie handler, so the
 * HTTP data sources send and keep the stream cookies.
 */
class CookieStoreProvider private constructor() {

    private val store: CookieStore = PersistentCookieStore.getInstance(PlayerApplication.getInstance().getContext())

    init {
        CookieHandler.setDefault(CookieManager(store, CookiePolicy.ACCEPT_ALL))
    }

    fun getCookieStore(): CookieStore = store

    companion object {
        @Volatile
        private var instance: CookieStoreProvider? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): CookieStoreProvider = instance ?: CookieStoreProvider().also { instance = it }
    }
}
