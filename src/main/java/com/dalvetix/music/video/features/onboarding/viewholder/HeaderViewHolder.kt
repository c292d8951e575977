/*
 * Fills the onboarding header's heading and subheading views, either from two nullable strings on
 * a full bind or from a HeaderPayload on a partial update.
 */
package com.dalvetix.music.video.features.onboarding.viewholder

import android.view.View

import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder
import com.dalvetix.music.video.features.onboarding.models.HeaderPayload
import com.dalvetix.music.video.view.WynkTextView

class HeaderViewHolder(val view: View): BaseRailViewHolder(view) {

    fun bindHeading(heading: String?, subHeading: String?){
        view.findViewById<WynkTextView>(ViewIds.tv_heading).text = heading
        view.findViewById<WynkTextView>(ViewIds.tv_sub_heading).text = subHeading
    }

    fun bindPayload(payload: Any) {
        // Any payload other than a HeaderPayload makes this cast throw ClassCastException.
        val headerPayload = payload as HeaderPayload
        view.findViewById<WynkTextView>(ViewIds.tv_heading).text = headerPayload.title
        view.findViewById<WynkTextView>(ViewIds.tv_sub_heading).text = headerPayload.subTitle
    }

}
