/*
 * Renders the home feed from a list Resource. Any non-null data, even when loading or on error,
 * first replaces the fragment's cached feedItemList. Success and loading then show that cached
 * list if it is non-empty. Otherwise success falls back to the error view and loading to the
 * progress bar, and error always shows the error view.
 */
package com.dalvetix.music.video.features.home.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.util.JsonUtils as CollectionUtils
import com.dalvetix.music.video.features.home.data.LayoutFeedItem

internal class LayoutFeedObserver<T> internal constructor(private val fragment: HomeTrendingFragment) : Observer<Resource<List<LayoutFeedItem<*>>>> {

    override fun onChanged(feedListResource: Resource<List<LayoutFeedItem<*>>>) {

        timber.log.Timber.d("Status = " + feedListResource.status + " | Data = " + feedListResource.data)
        if (feedListResource.data != null) {
            fragment.feedItemList = feedListResource.data!!
        }
        when (feedListResource.status) {
            Status.SUCCESS -> {
                if (CollectionUtils.isNotEmpty(fragment.feedItemList)) {
                    fragment.hideProgressBar()
                    fragment.showFeed(fragment.feedItemList!!)
                } else {
                    fragment.showErrorView()
                }
            }
            Status.ERROR -> {
                fragment.showErrorView()
            }
            // Keeps cached or partial data visible during a reload rather than replacing it with
            // the spinner.
            Status.LOADING -> if (CollectionUtils.isNotEmpty(fragment.feedItemList)) {
                fragment.hideProgressBar()
                fragment.showFeed(fragment.feedItemList!!)
            } else {
                fragment.showProgressBar()
            }
            else -> {
            }
        }
    }

}
