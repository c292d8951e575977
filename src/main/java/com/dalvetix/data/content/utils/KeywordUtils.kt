/*
 * Builds a search keyword string from an item's title and parent title.
 */
package com.dalvetix.data.content.utils

import android.text.TextUtils
import com.dalvetix.core.util.isNonEmpty
import com.dalvetix.data.content.model.Item

object KeywordUtils {
@JvmStatic
fun buildKeywords(item: Item?): String {
    if (item != null) {
        val itemKeywordsList: MutableList<String> = ArrayList()
        if (isNonEmpty(item.getTitle())) {
            itemKeywordsList.add(item.getTitle()!!)
        }
        if (isNonEmpty(item.getParentTitle())) {
            itemKeywordsList.add(item.getParentTitle()!!)
        }
        // For example, a title "Blue" and a parent title "Kind" give "Blue Kind"; a part that
        // fails isNonEmpty is left out, and a null item gives "".
        return TextUtils.join(" ", itemKeywordsList)
    }
    return ""
}
}
