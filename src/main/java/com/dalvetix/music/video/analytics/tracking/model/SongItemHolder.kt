/*
 * Binds a large song card. It shows or hides the title, loads the small image with a placeholder
 * that also serves on error, consumes long presses and routes taps to a SongItemClickListener with
 * the card's position and rail context. A null item only sets the placeholder.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class SongItemHolder(itemView: View, val listener: ItemClickListener) : BaseRailViewHolder(itemView) {
    /**
     * railTitle defaults to null, so callers outside a rail can leave it out.
     */
    fun bind(item: Item?, parentItem: Item?, rowNumber: Int, column: Int, railTitle: String? = null) {
        val placeholder = R.drawable.img_placeholder_song_168_x_168
        if (item != null) {
            // TextUtils.isEmpty treats a null title and an empty title alike, and either one sets
            // the title view to GONE, so a recycled card does not keep an old title.
            if (!TextUtils.isEmpty(item.title)) {
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).visibility =
                    View.VISIBLE
            } else itemView.findViewById<WynkTextView>(ViewIds.tv_title).visibility =
                View.GONE
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setErrorImage(placeholder)
                .setPlaceHolder(placeholder)
                .load(item.smallImage)
            // The shared long-click object returns true, which consumes the press so it does not
            // also count as a click.
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnLongClickListener(SongLongClickListener)
            // The click listener is rebuilt on each bind with the current item, position and rail
            // title.
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnClickListener(SongItemClickListener(itemView, this, item, rowNumber, column, parentItem, railTitle))
        } else {
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setPlaceHolder(placeholder)
        }
    }
}
