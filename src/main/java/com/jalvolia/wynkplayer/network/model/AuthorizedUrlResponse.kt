package com.jalvolia.wynkplayer.network.model

import com.jalvolia.wynkplayer.cookiestore.PersistentCookieStore
import app.player.PlayerApplication
import java.net.URI

/**
 * Answer of the authorised-URL request: the stream URL to play and the cookies the stream host
 * wants sent with it.
 */
class AuthorizedUrlResponse(
    val url: String? = null,
    val success: Boolean = false,
    val cookies: Map<String, String>? = null
) {
    /**
     * Stores the cookies, scoped to the URL's host, so the segment requests carry them.
     */
    fun saveCookieIfRequired() {
        val target = url ?: return
        if (cookies.isNullOrEmpty()) return
        PersistentCookieStore.getInstance(PlayerApplication.getInstance().getContext()).addCookie(URI(target), cookies)
    }
}
