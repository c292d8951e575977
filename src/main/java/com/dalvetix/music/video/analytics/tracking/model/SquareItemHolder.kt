/*
 * Creates and binds a medium square tile. The companion's create inflates the tile layout against
 * the parent and wraps it with an optional listener. bind then shows or hides the title, routes
 * taps to a SquareItemClickListener, consumes long presses and loads the small image. For a null
 * item, bind only sets the placeholder.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class SquareItemHolder(
    itemView: View,
    val listener: ItemClickListener?
) : BaseRailViewHolder(itemView) {
    fun bind(item: Item?, parentItem: Item?, rowNumber: Int, column: Int, railTitle: String? = null) {
        val placeholder = R.drawable.img_placeholder_song_80_x_80
        if (item != null) {
            // A null or empty title hides the view, so a recycled tile does not show a previous
            // title.
            if (!item.title.isNullOrEmpty()) {
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                ViewUtils.show(itemView.findViewById<WynkTextView>(ViewIds.tv_title))
            } else ViewUtils.hide(itemView.findViewById<WynkTextView>(ViewIds.tv_title))

            // The click listener is rebuilt on each bind, so taps carry the current item, row,
            // column and rail title.
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnClickListener(
                SquareItemClickListener(itemView, this, item, rowNumber, column, parentItem, railTitle)
            )

            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnLongClickListener(
                SquareLongClickListener
            )

            // The same placeholder is used while loading and on error.
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setErrorImage(placeholder)
                .setPlaceHolder(placeholder)
                .load(item.smallImage)
        } else itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
            .setPlaceHolder(placeholder)
    }

    companion object {
        /**
         * Passing false for attachToRoot lets the parent supply layout params while leaving it to
         * the RecyclerView to add the view.
         */
        fun create(parent: ViewGroup, listener: ItemClickListener?) = SquareItemHolder(
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false),
            listener
        )

        val layoutId = R.layout.item_square_medium
    }
}
