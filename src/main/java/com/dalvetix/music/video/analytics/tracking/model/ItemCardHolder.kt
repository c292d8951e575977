/*
 * Binds one card in a row. It sets or hides the title and gives the card a click handler that
 * carries the item, its row and column, the parent item and the rail title. Long presses on the
 * card are consumed with no action. The thumbnail is loaded with one placeholder drawable, used
 * both while loading and on error.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder

class ItemCardHolder constructor(
    private val rootView: View,
    internal val listener: ItemClickListener
) : RecyclerViewBaseHolder(rootView) {

    fun bind(
        item: Item?, parentItem: Item?,
        rowNumber: Int?, column: Int?, railTitle: String?
    ) {
        val placeHolder = R.drawable.img_placeholder_song_88_x_56
        if (item != null) {

            if (item.title.isNullOrEmpty()) {
                // Hidden rather than left blank, so an empty title takes no space in the card.
                ViewUtils.hide(rootView.findViewById<WynkTextView>(ViewIds.tv_title))
            } else {
                rootView.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                ViewUtils.show(rootView.findViewById<WynkTextView>(ViewIds.tv_title))
            }

            // The handler is built fresh on each bind, so a recycled card reports its new item and
            // position.
            rootView.findViewById<ConstraintLayout>(ViewIds.parent_view)
                .setOnClickListener(
                    AnalyticsClickListener(
                        item, rootView, this, item,
                        rowNumber, column, parentItem, railTitle
                    )
                )
            // ConsumeLongClickListener takes the long press, so holding the card does nothing
            // beyond consuming it.
            rootView.findViewById<ConstraintLayout>(ViewIds.parent_view)
                .setOnLongClickListener(ConsumeLongClickListener)

            rootView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setErrorImage(placeHolder)
                .setPlaceHolder(placeHolder)
                .load(item.smallImage)
        } else {
            // A null item sets only the placeholder. The title text and both card listeners keep
            // whatever an earlier bind gave them.
            rootView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setPlaceHolder(placeHolder)
        }
    }
}
