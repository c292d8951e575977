/*
 * Holder for the recommendations heading row; it adds nothing beyond BaseViewHolder.
 */
package com.dalvetix.music.video.features.player.upnext

import android.view.View
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.base.BaseViewHolder
import com.dalvetix.music.video.base.item.ExpandableItem

class RecommendedHeaderViewHolder(itemView: View) : BaseViewHolder<ExpandableItem<Item>, Item>(itemView) {

}
