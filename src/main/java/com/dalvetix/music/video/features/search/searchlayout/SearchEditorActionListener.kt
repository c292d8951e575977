/*
 * Handles the keyboard's search action for the search box by submitting the typed text to the
 * box's callback and then hiding the keyboard.
 */
package com.dalvetix.music.video.features.search.searchlayout

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.view.WynkEditText

internal class SearchEditorActionListener(val searchBox: SearchBox) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, action: Int, event: KeyEvent?): Boolean {
        // Any other IME action returns false, so the system's default handling still runs.
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            // Empty text consumes the action without submitting or hiding the keyboard. If there
            // is no callback, non-empty text still hides the keyboard.
            if (searchBox.findViewById<WynkEditText>(ViewIds.etSearchBox).text.toString().isNullOrEmpty()) {
                return true
            } else {
                searchBox.getCallback()?.onQuerySubmitted(searchBox.findViewById<WynkEditText>(ViewIds.etSearchBox).text.toString())
            }
            SearchBox.hideKeyboard(searchBox, view.windowToken)
            return true
        }
        return false
    }

}
