package p

import com.dalvetix.core.util.CorePrefManager

/**
 * Keeps the install referrer the Play Store broadcast gave, in the core preference store.
 */
object ReferrerStore {
    private const val KEY_REFERRER = "install_referrer"

    @JvmStatic
    fun save(referrer: String?) {
        CorePrefManager.getInstance().putString(KEY_REFERRER, referrer ?: "")
    }

    @JvmStatic
    fun get(): String? = CorePrefManager.getInstance().getString(KEY_REFERRER, "").ifEmpty { null }
}
