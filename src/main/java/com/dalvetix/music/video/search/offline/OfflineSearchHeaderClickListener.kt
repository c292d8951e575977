/*
 * Forwards a header button click to the holder's ItemClickListener; the stored query is not passed
 * along.
 */
package com.dalvetix.music.video.search.offline

import android.view.View

internal class OfflineSearchHeaderClickListener(
    private val owner: OfflineSearchHeaderViewHolder,
    private val query: String?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.listener.onOfflineSearchHeaderClick()
    }
}
