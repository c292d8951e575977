/*
 * Turns any click on the attached view into a reload of the owning fragment.
 */
package com.dalvetix.music.video.detail.ui

import android.view.View

internal class RetryClickListener(
    private val owner: DetailFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.onReload()
    }
}
