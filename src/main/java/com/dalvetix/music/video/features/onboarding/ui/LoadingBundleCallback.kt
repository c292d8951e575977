/*
 * Hides the owner's loading view, which requires the fragment's view to exist, then passes the
 * bundle to the owner's closed-listener if one is set.
 */
package com.dalvetix.music.video.features.onboarding.ui

import android.os.Bundle
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.view.EmptyStateView

internal class LoadingBundleCallback(private val owner: ChangeAppLanguageFragment) : (Bundle) -> Unit {
    override fun invoke(it: Bundle) {
        owner.requireView().findViewById<EmptyStateView>(ViewIds.pb_loading).hide()
        owner.fragmentClosedListener?.restoreState(it)
    }
}
