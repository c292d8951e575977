/*
 * Handles a tap on one top-search chip by casting the stored data to TopSearch and passing the
 * query string at the captured position to the holder's listener, if one is set.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.View
import com.dalvetix.music.video.features.search.model.TopSearch

class TopSearchClickListener(
    private val data: Any?,
    private val position: Int,
    private val view: View,
    private val holder: TopSearchesViewHolder,
    private val item: Any
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        holder.listener?.onTopSearchesClick((data as TopSearch).items[position])
    }


}
