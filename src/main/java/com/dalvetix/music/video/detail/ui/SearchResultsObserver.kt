/*
 * Drives the detail fragment's list, progress, search and error views from a list of items. Any
 * non-null data replaces the fragment's itemList first, so each branch works on the newest list,
 * while a null payload keeps the previous one. SUCCESS and ERROR end loading and show the list,
 * with a section resolved from the status. When the list is empty they fall back to an error view
 * instead. LOADING shows whatever list is already present, or otherwise a progress bar.
 */
package com.dalvetix.music.video.detail.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.util.JsonUtils
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.ViewIds
import com.dalvetix.music.video.screen.Screen
import com.dalvetix.music.video.util.ViewUtils
import app.log.Logger

internal class SearchResultsObserver<T>(
    private val owner: DetailFragment
) : Observer<Resource<List<Item>>> {

    override fun onChanged(t: Resource<List<Item>>) {
        handleResult(t)
    }

    fun handleResult(t: Resource<List<Item>>) {
        t.data?.let {
            owner.itemList = it
        }
        when (t.status) {
            Status.SUCCESS, Status.ERROR -> {
                Logger.log("total - ${owner.totalItemCount}  lastVisible -   ${owner.lastVisibleItem}")
                owner.isLoading = false
                if (JsonUtils.isNotEmpty(owner.itemList)) {
                    owner.hideProgressBar()
                    owner.showSearchView()
                    // Only the offline search screen passes its current query to the adapter;
                    // every other screen passes null.
                    owner.setAdapterData(
                        owner.itemList,
                        owner.resolveSection(t.status),
                        if (owner.getScreen() == Screen.OFFLINE_SEARCH) owner.searchView?.searchQuery else null
                    )
                } else {
                    when (owner.getScreen()) {
                        Screen.ALL_PLAYLISTS -> {
                            // On the all-playlists screen an inflated download toast replaces the
                            // error view, and the empty list is just hidden.
                            if (owner.isDownloadToastInflated) {
                                ViewUtils.hide(owner.getCachedView(ViewIds.detail_recycler) as RecyclerView)
                            } else {
                                owner.showErrorView()
                            }
                        }
                        else -> {
                            owner.showErrorView()
                            owner.hideSearchView()
                        }
                    }
                }
            }
            Status.LOADING -> {
                if (JsonUtils.isNotEmpty(owner.itemList)) {
                    owner.hideProgressBar()
                    owner.showSearchView()
                    owner.setAdapterData(owner.itemList)
                } else {
                    owner.showProgressBar()
                    owner.hideSearchView()
                }
            }
        }
    }
}
