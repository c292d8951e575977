/*
 * Binds a video tile. It fills or hides the title and subtitle, sets the duration text, shows the
 * action icon with the video drawable, and sends taps on both the tile and the icon through one
 * VideoPlayClickListener, while long presses are consumed. The image comes from the item's video
 * image URL. A null item only sets the placeholder.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.callback.ItemClickListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView
import com.dalvetix.core.util.formatSeconds

class VideoItemHolder(itemView: View, val listener: ItemClickListener) : BaseRailViewHolder(itemView) {
    fun bind(item: Item?, parentItem: Item?, rowNumber: Int, column: Int, railTitle: String?) {
        val placeholder = R.drawable.img_placeholder_video_240_x_135
        if (item != null) {
            // Title and subtitle are checked separately, so either one can be hidden while the
            // other shows.
            if (!item.title.isNullOrEmpty()) {
                itemView.findViewById<WynkTextView>(ViewIds.tv_title).text = item.title
                ViewUtils.show(itemView.findViewById<WynkTextView>(ViewIds.tv_title))
            } else ViewUtils.hide(itemView.findViewById<WynkTextView>(ViewIds.tv_title))
            if (!item.subtitle.isNullOrEmpty()) {
                itemView.findViewById<WynkTextView>(ViewIds.tv_subtitle).text = item.subtitle
                ViewUtils.show(itemView.findViewById<WynkTextView>(ViewIds.tv_subtitle))
            } else ViewUtils.hide(itemView.findViewById<WynkTextView>(ViewIds.tv_subtitle))
            // The duration text is set on every bind with an item, and this view has no show or
            // hide step.
            itemView.findViewById<WynkTextView>(ViewIds.tv_duration).text =
                formatSeconds(item.duration)
            // The action icon is shown and its drawable is reset on every bind, so a recycled view
            // cannot keep a different icon.
            ViewUtils.show(itemView.findViewById<WynkImageView>(ViewIds.iv_action))
            itemView.findViewById<WynkImageView>(ViewIds.iv_action).setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.findViewById<WynkImageView>(ViewIds.iv_item_image).context,
                    R.drawable.ic_video_feature_big
                )
            )
            // One listener instance serves both the tile and the action icon, so either tap sends
            // the same item, position and rail title.
            val playClickListener = VideoPlayClickListener(itemView, this, item, rowNumber, column, parentItem, railTitle)
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnClickListener(playClickListener)
            itemView.findViewById<WynkImageView>(ViewIds.iv_action).setOnClickListener(playClickListener)
            itemView.findViewById<ConstraintLayout>(ViewIds.parent_view).setOnLongClickListener(
                VideoLongClickListener
            )
            // Unlike the song tiles, this loads videoImageUrl rather than smallImage, and the
            // placeholder also serves as the error image.
            itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
                .setErrorImage(placeholder)
                .setPlaceHolder(placeholder)
                .load(item.videoImageUrl)
        } else itemView.findViewById<WynkImageView>(ViewIds.iv_item_image)
            .setPlaceHolder(placeholder)
    }
}
