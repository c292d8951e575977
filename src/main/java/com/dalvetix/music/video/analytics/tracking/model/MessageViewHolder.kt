/*
 * Binds a message card from a LayoutFeedItem's layout: background colour, title, subtitle, an
 * action shown either as a text button or as an icon, a large and a small image, and a click
 * handler. The card is shown with a MessageClickListener only when the layout carries a message;
 * otherwise it is hidden. A null item leaves every view untouched.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.features.home.data.LayoutFeedItem
import com.dalvetix.music.video.features.home.ui.HomeRailListener
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class MessageViewHolder(private val view: View, internal val clickCallbacks: HomeRailListener) : BaseRailViewHolder(view) {

    fun bindMessage(item: LayoutFeedItem<*>?) {
        item?.let {
            // A missing or unparsable colour leaves the card background unchanged.
            item.layout.background?.let {
                it.color?.let {
                    ViewUtils.parseColorOrNull(it)?.let {
                        view.findViewById<ConstraintLayout>(ViewIds.message_card).setBackgroundColor(it)
                    }
                }
            }

            // A null title object leaves the view as it was; only an empty text hides it.
            item.layout.title?.let { title ->
                if (title.text.isNullOrEmpty()) {
                    view.findViewById<WynkTextView>(ViewIds.tv_card_title).hide()
                } else {
                    view.findViewById<WynkTextView>(ViewIds.tv_card_title).show()
                    view.findViewById<WynkTextView>(ViewIds.tv_card_title).text = item.layout.title?.text
                }
            }
            item.layout.subTitle?.let { subTitle ->
                if (subTitle.text.isNullOrEmpty()) {
                    view.findViewById<WynkTextView>(ViewIds.tv_card_sub_title).hide()
                } else {
                    view.findViewById<WynkTextView>(ViewIds.tv_card_sub_title).show()
                    view.findViewById<WynkTextView>(ViewIds.tv_card_sub_title).text = subTitle.text
                }
            }

            // The text button and the icon are exclusive, and an empty actionText falls back to
            // the icon.
            item.layout.message?.let {
                if (it.actionText.isNullOrEmpty()) {
                    view.findViewById<WynkTextView>(ViewIds.btn_action).hide()
                    view.findViewById<WynkImageView>(ViewIds.iv_action).show()
                } else {
                    view.findViewById<WynkTextView>(ViewIds.btn_action).show()
                    view.findViewById<WynkTextView>(ViewIds.btn_action).let { button ->
                        button.text = it.actionText
                    }
                    view.findViewById<WynkImageView>(ViewIds.iv_action).hide()
                }
                // Placeholder and error image are the same drawable, so a failed load looks the
                // same as a pending one.
                if (it.largeImage.isNullOrEmpty()) {
                    view.findViewById<WynkImageView>(ViewIds.iv_card).hide()
                } else {
                    view.findViewById<WynkImageView>(ViewIds.iv_card).show()
                    view.findViewById<WynkImageView>(ViewIds.iv_card)
                            .setPlaceHolder(R.drawable.img_placeholder_song_344_x_120)
                            .setErrorImage(R.drawable.img_placeholder_song_344_x_120)
                            .load(it.largeImage)
                }
                if (it.smallImage.isNullOrEmpty()) {
                    view.findViewById<WynkImageView>(ViewIds.iv_message).hide()
                } else {
                    view.findViewById<WynkImageView>(ViewIds.iv_message).show()
                    view.findViewById<WynkImageView>(ViewIds.iv_message)
                            .setPlaceHolder(R.drawable.img_placeholder_song_48_x_48)
                            .setErrorImage(R.drawable.img_placeholder_song_48_x_48)
                            .load(it.smallImage)
                }
                // The listener captures this message and holder; the tap position is read later
                // from adapterPosition.
                view.findViewById<ConstraintLayout>(ViewIds.message_card).apply {
                    show()
                    setOnClickListener(MessageClickListener(it, view, this@MessageViewHolder, item))
                }
            } ?: kotlin.run {
                // Without a message the card is hidden, even though its background and titles were
                // already set above.
                view.findViewById<ConstraintLayout>(ViewIds.message_card).hide()
            }


        }
    }
}
