/*
 * Reacts to one result of CachedLoadItemUseCase. On success it opens the item on the search screen
 * when the item has a non-empty short URL. On success or error it detaches itself from the use
 * case's result, so it serves a single load.
 */
package com.dalvetix.music.video.di.home.injection

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.domain.CachedLoadItemUseCase
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal class ItemResultObserver(
    private val pageObserver: SearchFragment,
    private val viewModel: CachedLoadItemUseCase,
    private val itemObserverRef: () -> Observer<Resource<Item>>
) : Observer<Resource<Item>> {
    fun onItemResult(resource: Resource<Item>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val item: Item? = resource.data
                if (item != null && StringChecks.isNonEmpty(item.basicShortUrl)) {
                    pageObserver.openItem(item)
                }
                // The observer is supplied lazily through itemObserverRef, so the registered
                // instance can be removed from inside its own callback.
                viewModel.result.removeObserver(itemObserverRef())
            }
            Status.ERROR -> viewModel.result.removeObserver(itemObserverRef())
            Status.LOADING -> Timber.d(" data loading")
        }
    }

    override fun onChanged(item: Resource<Item>) {
        this.onItemResult(item)
    }

}
