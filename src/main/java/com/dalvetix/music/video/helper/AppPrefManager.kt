package com.dalvetix.music.video.helper

import android.content.Context
import app.prefs.PreferenceStore
import com.google.gson.Gson

/**
 * The app module's preference store: onboarding and launch progress, permission flags, the cached
 * home and trending layouts, recent searches and the last player head. init(context) must run
 * before use (WynkApplication does it on the shared instance).
 */
class AppPrefManager : PreferenceStore() {

    fun init(context: Context) {
        initPrefs(PREFS_NAME, context)
    }

    fun clearAll() = clear()

    fun getKeyValues(): Map<String, *>? = getAll()

    // Onboarding: which step the onboarding flow shows next (107 app language, 103 content
    // languages, 104 preferences, 105 home); the destination screen is that step.
    fun getNavigationType(): Int = getInt(KEY_NAVIGATION_TYPE, NAVIGATION_APP_LANGUAGE)

    fun setNavigationType(type: Int) = putInt(KEY_NAVIGATION_TYPE, type)

    fun getDestinationScreen(): Int = getNavigationType()

    // The last onboarding screen finished; 105 (home) once onboarding is complete.
    fun setResultCode(code: Int) = putInt(KEY_LAST_SCREEN, code)

    fun getLastScreen(): Int = getInt(KEY_LAST_SCREEN, 0)

    fun saveLanguageSelection(userChangedSelection: Boolean) = putBoolean(KEY_LANGUAGE_CHANGED_BY_USER, userChangedSelection)

    // Splash: the step to resume from (301 account, 302 config, 303 deep link).
    fun getSplashStep(): Int = getInt(KEY_SPLASH_STEP, SPLASH_STEP_ACCOUNT)

    fun setSplashStep(step: Int) = putInt(KEY_SPLASH_STEP, step)

    // Permissions.
    fun isPermissionShown(): Boolean = getBoolean(KEY_PERMISSION_SHOWN)

    fun setPermissionShown(shown: Boolean) = putBoolean(KEY_PERMISSION_SHOWN, shown)

    fun setPermissionRequested(requested: Boolean) = putBoolean(KEY_PERMISSION_REQUESTED, requested)

    fun isStoragePermissionAsked(): Boolean = getBoolean(KEY_STORAGE_PERMISSION_ASKED)

    fun setStoragePermissionAsked(asked: Boolean) = putBoolean(KEY_STORAGE_PERMISSION_ASKED, asked)

    /**
     * True the first time it is asked, false afterwards: the permission status is reported once.
     */
    fun isPermissionStatusLogged(): Boolean {
        val logged = getBoolean(KEY_PERMISSION_STATUS_LOGGED)
        if (!logged) putBoolean(KEY_PERMISSION_STATUS_LOGGED, true)
        return logged
    }

    // A media scan is pending until the home screen has run one.
    fun isMediaScanPending(): Boolean = getBoolean(KEY_MEDIA_SCAN_PENDING, true)

    fun setMediaScanPending(pending: Boolean) = putBoolean(KEY_MEDIA_SCAN_PENDING, pending)

    fun isAirtelUser(): Boolean = getBoolean(KEY_AIRTEL_USER)

    fun setDownloadRecent(enabled: Boolean) = putBoolean(KEY_DOWNLOAD_RECENT, enabled)

    fun isDownloadRecent(): Boolean = getBoolean(KEY_DOWNLOAD_RECENT)

    // Cached layouts, stored as JSON; null or "" clears one.
    var layoutWrapper: String?
        get() = getString(KEY_HOME_LAYOUT).ifEmpty { null }
        set(value) = putString(KEY_HOME_LAYOUT, value ?: "")

    var layoutWrapperSecondary: String?
        get() = getString(KEY_TRENDING_LAYOUT).ifEmpty { null }
        set(value) = putString(KEY_TRENDING_LAYOUT, value ?: "")

    fun setCachedLayoutWrapper(json: String?) {
        layoutWrapperSecondary = json
    }

    fun saveHomeLayout(layout: Any) {
        layoutWrapper = GSON.toJson(layout)
    }

    fun saveTrendingLayout(layout: Any) {
        layoutWrapperSecondary = GSON.toJson(layout)
    }

    inline fun <reified T> getHomeLayout(): T? = layoutWrapper?.let { fromJson(it, T::class.java) }

    inline fun <reified T> getTrendingLayout(): T? = layoutWrapperSecondary?.let { fromJson(it, T::class.java) }

    fun <T> fromJson(json: String, type: Class<T>): T? = GSON.fromJson(json, type)

    // Search and player.
    fun getRecentSearchesJson(): String = getString(KEY_RECENT_SEARCHES)

    fun setRecentSearchesJson(json: String) = putString(KEY_RECENT_SEARCHES, json)

    fun getLastPlayerHead(): String = getString(KEY_LAST_PLAYER_HEAD)

    fun setLastPlayerHead(head: String) = putString(KEY_LAST_PLAYER_HEAD, head)

    companion object {
        @JvmField
        val instance = AppPrefManager()

        @JvmStatic
        fun getInstance(): AppPrefManager = instance

        const val NAVIGATION_APP_LANGUAGE = 107
        const val NAVIGATION_HOME = 105
        const val SPLASH_STEP_ACCOUNT = 301

        private const val PREFS_NAME = "app_prefs"
        private val GSON = Gson()
        private const val KEY_NAVIGATION_TYPE = "navigation_type"
        private const val KEY_LAST_SCREEN = "last_screen"
        private const val KEY_LANGUAGE_CHANGED_BY_USER = "language_changed_by_user"
        private const val KEY_SPLASH_STEP = "splash_step"
        private const val KEY_PERMISSION_SHOWN = "permission_shown"
        private const val KEY_PERMISSION_REQUESTED = "permission_requested"
        private const val KEY_STORAGE_PERMISSION_ASKED = "storage_permission_asked"
        private const val KEY_PERMISSION_STATUS_LOGGED = "permission_status_logged"
        private const val KEY_MEDIA_SCAN_PENDING = "media_scan_pending"
        private const val KEY_AIRTEL_USER = "airtel_user"
        private const val KEY_DOWNLOAD_RECENT = "download_recent"
        private const val KEY_HOME_LAYOUT = "home_layout"
        private const val KEY_TRENDING_LAYOUT = "trending_layout"
        private const val KEY_RECENT_SEARCHES = "recent_searches"
        private const val KEY_LAST_PLAYER_HEAD = "last_player_head"
    }
}
