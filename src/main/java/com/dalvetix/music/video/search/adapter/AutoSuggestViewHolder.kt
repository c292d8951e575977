/*
 * Looks up the title view and the clickable root of one auto-suggest row once, when the holder is
 * created; either is null if the inflated layout lacks that id, so callers reach them through safe
 * calls.
 */
package com.dalvetix.music.video.search.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.view.WynkTextView

class AutoSuggestViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val titleView: WynkTextView? = view.findViewById(ViewIds.tv_item_title)
    val parentView: ConstraintLayout? = view.findViewById(ViewIds.parentView)
}
