/*
 * Closes the search layout on click, but only while it is open; clicks while it is closed do
 * nothing.
 */
package com.dalvetix.music.video.features.search.searchlayout

import android.view.View

internal class SearchLayoutClickListener(val layout: SearchLayout) : View.OnClickListener {
    override fun onClick(view: View) {
        if (SearchLayout.isSearchOpen(layout)) {
            layout.close()
        }
    }
}
