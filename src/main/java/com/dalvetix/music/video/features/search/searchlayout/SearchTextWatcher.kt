/*
 * Watches the search box text as it is typed. Every change marks the box as empty or non-empty,
 * and non-empty text is also passed to the callback once it reaches the box's minimum query
 * length.
 */
package com.dalvetix.music.video.features.search.searchlayout

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher internal constructor(val searchBox: SearchBox) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        /*NO-OP*/
    }

    override fun beforeTextChanged(searchQuery: CharSequence?, start: Int, count: Int, after: Int) {
        /*NO-OP*/
    }

    override fun onTextChanged(searchQuery: CharSequence?, start: Int, before: Int, count: Int) {
        if (searchQuery.toString().isEmpty()) {
            SearchBox.onQueryEmpty(searchBox)
        } else {
            SearchBox.onQueryNotEmpty(searchBox)
            // Length is the whole text's character count. With a minimum of 3, for example, "ab"
            // only marks the box non-empty, while "abc" also calls onQueryChanged.
            if (searchQuery.toString().length >= SearchBox.getMinQueryLength(searchBox)) {
                searchBox.getCallback()?.onQueryChanged(searchQuery.toString())
            }
        }
    }


}
