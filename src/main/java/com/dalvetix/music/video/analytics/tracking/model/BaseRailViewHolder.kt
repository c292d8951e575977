/*
 * Defines a base RecyclerView holder whose impression and item-update hooks do nothing unless a
 * subclass overrides them.
 */
package com.dalvetix.music.video.analytics.tracking.model

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun trackImpression() {

    }

    open fun <T> updateItem(item: T?, action: Int?) {

    }

}
