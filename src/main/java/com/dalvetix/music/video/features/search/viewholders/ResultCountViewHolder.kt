/*
 * Shows the search header row, built from the query text and its result count. The query comes
 * from SearchItem.title, and the count comes from its payload. Both are formatted into string
 * resources through ViewUtils.
 */
package com.dalvetix.music.video.features.search.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvetix.music.video.R
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.features.home.viewholder.RecyclerViewBaseHolder
import com.dalvetix.music.video.features.search.model.SearchItem
import com.dalvetix.music.video.util.ViewUtils
import com.dalvetix.music.video.view.WynkTextView

class ResultCountViewHolder(val view: View) : RecyclerViewBaseHolder(view) {
    override fun <T> bindViews(data: T?, position: Int?) {
        super.bindViews(data, position)
        val searchItem = data as SearchItem<*, *>
        // Long queries are cut to 30 characters
        val title: String = if (searchItem.title.length > 30) {
            // For example, a 35-character query becomes its first 30 characters plus "...", which
            // is 33 characters in all. A query of exactly 30 characters is left as it is.
            val e = searchItem.title.substring(startIndex = 0, endIndex = 30) + "..."
            e
        } else searchItem.title
        ViewUtils.setFormattedText(view.findViewById<WynkTextView>(ViewIds.tvResultTitle), R.string.search_result_title, title)
        // The payload must be a non-null Int; a null or a value of another type makes this cast
        // throw.
        ViewUtils.setFormattedText(view.findViewById<WynkTextView>(ViewIds.tvResultCount), R.string.search_result_subtitle, searchItem.data as Int)
    }

    companion object {
        fun create(layoutInflater: LayoutInflater, parent: ViewGroup): ResultCountViewHolder {
            val view = layoutInflater.inflate(R.layout.item_search_result_count, parent, false)
            return ResultCountViewHolder(view)
        }
    }
}
