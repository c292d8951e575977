/*
 * Forwards every scroll, in either direction and of any distance, to the fragment's pagination
 * check with the RecyclerView.
 */
package com.dalvetix.music.video.detail.ui

import androidx.recyclerview.widget.RecyclerView

class ResultsScrollListener(
    private val owner: DetailFragment
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy);
        owner.checkPagination(recyclerView);
    }
}
