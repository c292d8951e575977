/*
 * Watches an item load from CachedLoadItemUseCase and acts once on its final result. On SUCCESS or
 * ERROR the observer removes itself from the use case's result through the shared ObjectRef. The
 * caller must therefore store this observer in that ref before either status arrives, or an
 * UninitializedPropertyAccessException is thrown. On success, an item with a non-empty short URL
 * goes to the view model's share handler.
 */
package com.dalvetix.music.video.detail.ui

import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import com.dalvetix.core.util.StringChecks
import com.dalvetix.data.content.model.Item
import com.dalvetix.music.video.domain.CachedLoadItemUseCase
import kotlin.jvm.internal.Ref
import app.log.Logger

internal class ItemLoadObserver<T>(
    private val owner: DetailFragment,
    private val repository: CachedLoadItemUseCase,
    private val observer: Ref.ObjectRef<Observer<Resource<Item>>>
) : Observer<Resource<Item>> {

    override fun onChanged(it: Resource<Item>) {
        // using this way to observer once;
        handleResult(it)
    }

    fun handleResult(it: Resource<Item>) {
        when (it.status) {
            Status.SUCCESS -> {
                it.data?.let {
                    if (StringChecks.isNonEmpty(it.basicShortUrl)) {
                        owner.detailViewModel.onShareClick(it)
                    }
                }
                // Removal happens on every SUCCESS, even when data is null or has no URL, so later
                // emissions never reach this observer.
                repository.result.removeObserver(observer.element ?: throw UninitializedPropertyAccessException("lateinit property itemObserver has not been initialized"))
            }
            Status.ERROR -> {
                repository.result.removeObserver(observer.element ?: throw UninitializedPropertyAccessException("lateinit property itemObserver has not been initialized"))
            }
            Status.LOADING -> {
                Logger.log(" data loading")
            }
        }
    }
}
