/*
 * Callback that receives a Bundle result, which may be null.
 */
package com.dalvetix.music.video.features.home.ui

import android.os.Bundle

interface BundleCallback {
    fun onBundleResult(bundle: Bundle?)
}
