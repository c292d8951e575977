package com.dalvetix.music.video.features.home.ui

import android.os.Bundle

/** What Home fragments ask of HomeActivity; a resolved deep-link bundle opens its screen there. */
interface HomeActivityListener {
    fun handleDeeplinkData(payload: Bundle?)
    fun onMiniPlayerVisible()
    fun openScreen(bundle: Bundle) = handleDeeplinkData(bundle)
    fun onBundleResult(bundle: Bundle) = handleDeeplinkData(bundle)
}
