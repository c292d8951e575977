/*
 * Binds a small song tile in a rail. With an item, it wires the tile's click to a
 * RailItemClickListener that carries the row, column, parent item and rail title, and it loads the
 * item's small image. Without an item, it only sets the placeholder.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.view.WynkImageView

class SmallSongHolder(itemView: View, val listener: ItemClickListener) : BaseRailViewHolder(itemView) {
    fun bind(item: Item?, parentItem: Item?, rowNumber: Int?, column: Int?, railTitle: String?) {
        val placeholder = R.drawable.img_placeholder_song_48_x_48
        if (item != null) {
            // A new click listener is set on every bind, so a recycled view reports the current
            // item and position.
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnClickListener(RailItemClickListener(itemView,this, item,rowNumber, column, parentItem, railTitle))
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setErrorImage(placeholder)
                .setPlaceHolder(placeholder)
                .load(item.smallImage)
        } else {
            // Only the placeholder is set in this branch, and no click listener is attached here.
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setPlaceHolder(placeholder)
        }
    }
}
