/*
 * A song row holder whose bind only delegates to SongItemViewHolder, so it looks and behaves the
 * same; the override carries a NewApi lint suppression.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.annotation.SuppressLint
import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.callback.ItemClickListener

class SongViewHolder(
    view: View,
    listener: ItemClickListener
) : SongItemViewHolder(view, listener) {
    @SuppressLint("NewApi")
    override fun bind(
        item: Item?,
        secondaryItem: Item?,
        index: Int,
        position: Int,
        title: String?
    ) {
        super.bind(item, secondaryItem, index, position, title)
    }
}
