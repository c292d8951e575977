/*
 * Holds a deeplink's item id, target Screen and extras, and round-trips them through a Bundle
 * keyed by AnalyticsKeys.
 */
package com.dalvetix.music.video.deeplink.model

import android.os.Bundle
import androidx.annotation.Keep
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.AnalyticsKeys
import java.io.Serializable

@Keep
data class DeeplinkParseResponse(
    var mItemId: String? = null,
    var mScreen: Screen,
    var mExtras: Bundle = Bundle()
) : Serializable {

    /**
     * The screen falls back to HOME when the entry is absent or null.
     */
    constructor(bundle: Bundle) : this(mScreen = Screen.HOME) {
        mItemId = bundle.getString(AnalyticsKeys.itemId, null)
        mScreen = (bundle.getSerializable(AnalyticsKeys.screen) as Screen?) ?: Screen.HOME
        mExtras = bundle
    }
    
    fun getDeeplinkBundle() = Bundle().apply {
        putString(AnalyticsKeys.itemId, mItemId)
        putSerializable(AnalyticsKeys.screen, mScreen)
        // Added last, so matching keys in mExtras override the item id and screen put above.
        putAll(mExtras)
    }
}
