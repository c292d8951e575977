/*
 * Binds one help item to its row by setting the title text. Only the title view, not the whole
 * row, gets a click listener, and that listener reports this holder's position to the given
 * listener.
 */
package com.dalvetix.music.video.di.home.members

import android.view.View
import com.dalvetix.music.video.R
import com.dalvetix.music.video.features.helpSupport.model.HelpSupportItemModel
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.view.WynkTextView

class HelpSupportViewHolder(itemView: View) : BaseRailViewHolder(itemView) {

    fun bind(item: HelpSupportItemModel, listener: OnBoardingListener) {
        itemView.findViewById<WynkTextView>(R.id.tv_title).text = item.title
        itemView.findViewById<WynkTextView>(R.id.tv_title).setOnClickListener(HelpSupportItemClickListener(this, listener))
    }
}
