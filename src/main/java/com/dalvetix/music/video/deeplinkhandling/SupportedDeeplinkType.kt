/*
 * Classifies deeplink URLs: each constant pairs a path token with the content ItemType to fetch,
 * or null for plain navigation targets. fromUrl finds a constant by substring match in declaration
 * order, and toScreen maps a constant to the Screen to open.
 */
package com.dalvetix.music.video.deeplinkhandling

import com.dalvetix.data.content.model.ItemType
import com.dalvetix.music.video.screen.Screen

enum class SupportedDeeplinkType(token: String, itemType: ItemType?) {
    ALBUM("/music/album", ItemType.ALBUM),
    PLAYLIST("/music/playlist", ItemType.PLAYLIST),
    ARTIST("/music/artist", ItemType.ARTIST),
    MOOD("/music/mood", ItemType.MOOD),
    SONG("/music/song", ItemType.SONG),
    PACKAGE("/music/package", ItemType.PACKAGE),
    /**
     * PLAYER and GRID reuse the SONG and PACKAGE item types under their own paths.
     */
    PLAYER("/music/player", ItemType.SONG),
    GRID("/music/grid", ItemType.PACKAGE),
    SHORT_URL("/u/", ItemType.SHORT_URL),
    HOME("/music/home", null),
    MY_MUSIC("/music/my_music", null),
    TRENDING("/music/trending", null),
    SEARCH("/music/search", null),
    SETTINGS("/music/settings", null),
    ALL_SONGS("/music/all_songs", null),
    ALL_PLAYLISTS("/music/all_playlist", null),
    RECENTLY_PLAYED("/music/recently_played", null),
    APP_LANG("/music/app_lang", null),
    CONTENT_LANG("/music/content_lang", null),
    REGISTRATION("/music/register", null),
    /**
     * Unlike most tokens, these four have no leading slash, so a match needs no slash before
     * "music".
     */
    UNFINISHED("music/unfinished", null),
    HELP_SUPPORT("music/help_support", null),
    SONG_QUALITY_SETTINGS("music/streaming_quality_settings", null),
    DOWNLOAD_QUALITY_SETTINGS("music/download_quality_settings", null),
    WEB_VIEW("/music/webview", null),
    SHARE_APP("/music/app_share", null),
    /**
     * This token is upper case, but fromUrl lowercases both sides, so "/music/externalbrowser"
     * matches it.
     */
    EXTERNAL_BROWSER("/music/EXTERNALBROWSER", null);

    val itemType: ItemType?
    val token: String

    /**
     * The constructor takes plain parameters, and this block copies them into the properties
     * declared above.
     */
    init {
        this.token = token
        this.itemType = itemType
    }

    companion object {
        // Returns the first type whose token appears in the url, ignoring case
        fun fromUrl(url: String?): SupportedDeeplinkType? {
            if (url == null) {
                return null
            }
            val values: Array<SupportedDeeplinkType> = values()
            for (i in 0..<values.size) {
                val supportedDeeplinkType: SupportedDeeplinkType = values[i]
                val str = "${supportedDeeplinkType.token}/".lowercase()
                val lowerCase2 = (supportedDeeplinkType.token + ".html").lowercase()
                val lowerCase = url.lowercase()
                if (lowerCase.contains(str)) {
                    return supportedDeeplinkType
                }
                if (url.lowercase().contains(lowerCase2)) {
                    return supportedDeeplinkType
                }
                if (url.lowercase().contains(supportedDeeplinkType.token.lowercase())) {
                    return supportedDeeplinkType
                }
            }
            // No constant's token occurs in the URL.
            return null
        }

        fun toScreen(deepLinkType: SupportedDeeplinkType): Screen {
            // The when has no else branch, so adding a constant without mapping it here fails to
            // compile.
            return when (deepLinkType) {
                // Content kinds other than MOOD and GRID open HOME.
                PLAYER, ALBUM, PLAYLIST, ARTIST, SONG, PACKAGE, SHORT_URL, HOME -> Screen.HOME
                MY_MUSIC -> Screen.MY_MUSIC
                TRENDING -> Screen.TRENDING
                SEARCH -> Screen.SEARCH
                SETTINGS -> Screen.SETTING
                ALL_SONGS -> Screen.ALL_SONGS
                ALL_PLAYLISTS -> Screen.ALL_PLAYLISTS
                RECENTLY_PLAYED -> Screen.RECENTLY_PLAYED
                APP_LANG -> Screen.CHANGE_APP_LANGUAGE
                CONTENT_LANG -> Screen.CHANGE_CONTENT_LANGUAGE
                MOOD, GRID -> Screen.DETAIL_SCREEN
                REGISTRATION -> Screen.REGISTRATION
                WEB_VIEW -> Screen.WEB_VIEW
                EXTERNAL_BROWSER -> Screen.HOME
                UNFINISHED -> Screen.UNFINISHED_PLAYLISTS
                HELP_SUPPORT -> Screen.HELP_SUPPORT
                // Both quality settings and app sharing open the general settings screen.
                SONG_QUALITY_SETTINGS, DOWNLOAD_QUALITY_SETTINGS -> Screen.SETTING
                SHARE_APP -> Screen.SETTING
            }
        }
    }
}
