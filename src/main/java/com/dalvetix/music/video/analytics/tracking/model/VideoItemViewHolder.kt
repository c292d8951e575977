/*
 * Binds one video row. Title and subtitle are shown or hidden from the Item, the action icon is
 * set to the video feature drawable, and the video image is loaded. One VideoClickListener handles
 * taps on both the row and the action icon, and long clicks are consumed without action.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class VideoItemViewHolder(private val view: View, internal val listener: ItemClickListener) :
    BaseRailViewHolder(view) {

    fun bind(
        item: Item?,
        secondaryItem: Item?,
        index: Int,
        position: Int,
        title: String? = null
    ) {
        val placeHolder = R.drawable.img_placeholder_video_168_x_94
        if (item != null) {
            if (item.title.isNullOrEmpty()) {
                view.findViewById<WynkTextView>(R.id.tv_title).hide()
            } else {
                view.findViewById<WynkTextView>(R.id.tv_title).let {
                    it.text = item.title
                    it.show()
                }
            }

            // Unlike the song row, an empty subtitle hides the label instead of falling back to a
            // count.
            if (item.subtitle.isNullOrEmpty()) {
                view.findViewById<WynkTextView>(R.id.tv_subtitle).hide()
            } else {
                view.findViewById<WynkTextView>(R.id.tv_subtitle).let {
                    it.text = item.subtitle
                    it.show()
                }
            }

            view.findViewById<WynkImageView>(R.id.iv_action).show()
            view.findViewById<WynkImageView>(R.id.iv_action)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        view.findViewById<WynkImageView>(R.id.iv_item_image).context,
                        R.drawable.ic_video_feature_big
                    )
                )
            // Loads videoImageUrl on every bind, using the same placeholder while loading and on
            // error.
            view.findViewById<WynkImageView>(R.id.iv_item_image).setErrorImage(placeHolder)
                .setPlaceHolder(placeHolder).load(item.videoImageUrl)
            view.findViewById<ConstraintLayout>(R.id.parent_view)
                .setOnLongClickListener(NoOpVideoLongClickListener)
            // One instance serves both views, so a tap on the row or on the icon sends the same
            // bundle.
            val actionClicked =
                VideoClickListener(view, this, item, index, position, secondaryItem, title)
            view.findViewById<ConstraintLayout>(R.id.parent_view).setOnClickListener(actionClicked)
            view.findViewById<WynkImageView>(R.id.iv_action).setOnClickListener(actionClicked)
        } else {
            // A null item only resets the artwork; text, icon and listeners keep the last bind's
            // state.
            view.findViewById<WynkImageView>(R.id.iv_item_image).setPlaceHolder(placeHolder)
        }
    }
}
