/*
 * Forwards a click to the holder's listener as a request to clear recent searches, and does
 * nothing when there is no listener.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.View

class ClearClickListener(val holder: RecentSearchesViewHolder, val data: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.clearRecentSearches()
    }
}
