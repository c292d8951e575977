/*
 * Binds one language choice in the onboarding list: its display title, a checkbox that reflects
 * the Lang's selected flag, and an optional image. bind draws the full row and sends taps on the
 * row layout to the OnBoardingListener, while bindPayload refreshes only the checkbox from an
 * OnBoardingPayload.
 */
package com.dalvetix.music.video.features.onboarding.viewholder

import android.view.View

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvetix.core.model.Lang
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.features.onboarding.models.OnBoardingPayload
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.util.hide
import com.dalvetix.music.video.util.show
import com.dalvetix.music.video.view.WynkImageView
import com.dalvetix.music.video.view.WynkTextView

class LanguageViewHolder(private val view: View, private val clickListener: OnBoardingListener) : BaseRailViewHolder(view) {

    fun bind(lang: Lang?) {
        lang?.run {
            if (displayTitle.isNullOrEmpty()) {
                hide(view.findViewById<WynkTextView>(ViewIds.tv_language))
            } else {
                show(view.findViewById<WynkTextView>(ViewIds.tv_language))
                view.findViewById<WynkTextView>(ViewIds.tv_language).text = displayTitle
            }
            view.findViewById<AppCompatCheckBox>(ViewIds.check_box).isChecked = selected
            // A null smallImage hides the image view. Otherwise the view is shown and loads the
            // image, using the 80x80 placeholder for both loading and error.
            smallImage?.run {
                show(view.findViewById<WynkImageView>(ViewIds.iv_item_image))
                view.findViewById<WynkImageView>(ViewIds.iv_item_image)
                        .setPlaceHolder(R.drawable.img_placeholder_song_80_x_80)
                        .setErrorImage(R.drawable.img_placeholder_song_80_x_80)
                        .load(this)
            } ?: hide(view.findViewById<WynkImageView>(ViewIds.iv_item_image))
            view.findViewById<ConstraintLayout>(ViewIds.cl_language).setOnClickListener{
                // Subtracting 1 skips one leading row, so adapter position 1 reports index 0.
                clickListener.onItemClick(adapterPosition - 1)
            }
            // With the checkbox unclickable, the row layout is the only tap target.
            view.findViewById<AppCompatCheckBox>(ViewIds.check_box).isClickable = false
        }
    }

    fun bindPayload(payload: Any) {
        val onBoardingPayload = payload as OnBoardingPayload
        view.findViewById<AppCompatCheckBox>(ViewIds.check_box).isChecked = onBoardingPayload.isSelected
    }

}
