package com.dalvetix.music.video.features.home.viewholder

import android.view.View
import com.dalvetix.music.video.analytics.tracking.model.BaseRailViewHolder

/**
 * A rail holder that binds its section data in bindViews; adapters call updateItem.
 */
open class RecyclerViewBaseHolder(view: View) : BaseRailViewHolder(view) {
    open fun <T> bindViews(data: T?, position: Int?) {
    }

    open fun onHolderAttachedInViewPort() {
    }

    override fun <T> updateItem(item: T?, action: Int?) {
        bindViews(item, action)
    }
}
