/*
 * Handles a row click by reporting the holder's adapter position to the listener, read at click
 * time rather than at bind time.
 */
package com.dalvetix.music.video.di.home.members

import android.view.View
import com.dalvetix.music.video.features.onboarding.listener.OnBoardingListener

internal class HelpSupportItemClickListener(private val holder: HelpSupportViewHolder, private val listener: OnBoardingListener) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onItemClick(holder.adapterPosition)
    }
}
