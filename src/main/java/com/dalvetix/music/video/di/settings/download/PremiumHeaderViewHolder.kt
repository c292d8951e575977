/*
 * Holds a section header row; bindHeader puts the section's name into tv_header and passes null
 * when the item has no data.
 */
package com.dalvetix.music.video.di.settings.download

import android.view.View
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.settings.items.SectionListItem
import com.dalvetix.music.video.view.WynkTextView

class PremiumHeaderViewHolder(itemView: View) :
    PremiumItemViewHolder<SectionListItem>(itemView) {

    fun bindHeader(item: SectionListItem) {
        itemView.findViewById<WynkTextView>(ViewIds.tv_header).text = item.data?.name
    }
}
