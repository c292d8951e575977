/*
 * Binds a selectable onboarding content row from an Item: a title, a formatted song count, a
 * checkbox and an image that is tinted when selected. bind draws the whole row and wires its tap
 * handler, while bindPayload redraws only the checkbox and the tint from an OnBoardingPayload.
 * Taps on the row container go to the OnBoardingListener, and the checkbox itself is made
 * unclickable.
 */
package com.dalvetix.music.video.features.onboarding.viewholder

import android.graphics.PorterDuff
import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.features.onboarding.models.OnBoardingPayload
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.setFormattedText
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class ItemViewHolder(private val view: View, private val clickListener: OnBoardingListener) : BaseRailViewHolder(view) {

    private var selected = false

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun bind(item: Item?, selected: Boolean) {
        item?.run {
            // A null or empty title hides the title view instead of leaving a blank line.
            if (title.isNullOrEmpty()) {
                hide(view.findViewById<WynkTextView>(ViewIds.tv_title))
            } else {
                show(view.findViewById<WynkTextView>(ViewIds.tv_title))
                view.findViewById<WynkTextView>(ViewIds.tv_title).text = title
            }
            show(view.findViewById<WynkTextView>(ViewIds.tv_subtitle))
            // count is turned into a string and formatted into R.string.songs.
            view.findViewById<WynkTextView>(ViewIds.tv_subtitle).setFormattedText(R.string.songs, count.toString())
            view.findViewById<AppCompatCheckBox>(ViewIds.cb_selection).isChecked = selected
            // Selected rows tint the image with color_black_opacity_40 using SRC_ATOP. Unselected
            // rows clear the filter so that a recycled view does not keep an earlier tint.
            if (selected) {
                view.findViewById<WynkImageView>(ViewIds.iv_item_image).setColorFilter(
                    ContextCompat.getColor(
                        view.findViewById<WynkImageView>(ViewIds.iv_item_image).context,
                        R.color.color_black_opacity_40
                    ),
                    PorterDuff.Mode.SRC_ATOP
                )
            } else {
                view.findViewById<WynkImageView>(ViewIds.iv_item_image).colorFilter = null
            }

            // The same drawable serves as the placeholder while smallImage loads and as the image
            // if loading fails.
            view.findViewById<WynkImageView>(ViewIds.iv_item_image).setErrorImage(R.drawable.img_placeholder_song_168_x_168)
                .setPlaceHolder(R.drawable.img_placeholder_song_168_x_168)
                .load(smallImage)

            view.findViewById<AppCompatCheckBox>(ViewIds.cb_selection).isClickable = false
            view.findViewById<ConstraintLayout>(ViewIds.container_on_boarding_item).setOnClickListener {
                // Subtracting 1 skips one leading row, so the row at layout position 3 reports
                // index 2.
                clickListener.onItemClick(layoutPosition - 1)
                setSelected(!selected)
            }
        }
    }

    fun bindPayload(payload: Any) {
        // Any payload other than an OnBoardingPayload makes this cast throw.
        val onBoardingPayload = payload as OnBoardingPayload
        view.findViewById<AppCompatCheckBox>(ViewIds.cb_selection).isChecked = onBoardingPayload.isSelected
        if(onBoardingPayload.isSelected){
            view.findViewById<WynkImageView>(ViewIds.iv_item_image).setColorFilter(ContextCompat.getColor(view.findViewById<WynkImageView>(ViewIds.iv_item_image).context, R.color.color_black_opacity_40), PorterDuff.Mode.SRC_ATOP)
        } else {
            view.findViewById<WynkImageView>(ViewIds.iv_item_image).colorFilter = null
        }
    }
}
