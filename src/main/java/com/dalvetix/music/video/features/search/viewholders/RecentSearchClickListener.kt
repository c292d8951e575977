/*
 * Hands the clicked recent search string to the holder's listener; without a listener the click is
 * ignored.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.View

class RecentSearchClickListener(val holder: RecentSearchItemViewHolder, val searchString: String) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.listener?.onRecentSearchesClick(searchString)
    }
}
