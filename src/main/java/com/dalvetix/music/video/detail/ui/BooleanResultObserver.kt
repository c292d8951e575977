/*
 * Copies each emitted Boolean into the owning DetailFragment's isLoading flag.
 */
package com.dalvetix.music.video.detail.ui

import androidx.lifecycle.Observer

internal class BooleanResultObserver(
    private val owner: DetailFragment
) : Observer<Boolean> {

    override fun onChanged(it: Boolean) {
        owner.isLoading = it
    }
}
