/*
 * Pages an item's children into storage with synchronous WynkData calls, then switches the use
 * case's mediator to one local read of the whole item. Paging starts at offset 50, which assumes
 * the first 50 children are already loaded. It stops on an error, which is posted as the result.
 * The final LiveData is stored in the shared holder, and the holder's earlier value is detached
 * first.
 */
package com.dalvetix.music.video.domain

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import app.core.Resource
import app.data.resource.Status
import app.content.repository.DataSource
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType
import kotlin.jvm.internal.Ref

internal class LoadMoreItemsRunnable(
    private val useCase: SinglePageLoadItemUseCase,
    private val item: Item?,
    private val parameters: LoadItemUseCaseParameter,
    private val curated: Boolean,
    private val source: DataSource,
    private val liveDataHolder: Ref.ObjectRef<LiveData<Resource<Item>>>
): Function0<Unit> {

    override fun invoke() {
        val step = 50
        // With no item, or a total of 0 or less, total becomes 50 while offset starts at 50, so no
        // page is fetched. For example, a total of 120 fetches offsets 50 and 100 with count 50
        // each, then stops at offset 150.
        var total = if (item != null && item.total > 0) item.total else step
        var count = Math.min(total, step)
        var offset = step

        while (offset < total) {
            val itemServiceResponse = useCase.wynkData.getItemSync(
                parameters.itemId, parameters.itemType,
                parameters.isCurated,
                count,
                offset,
                curated, source
            )
            if ((itemServiceResponse.status == Status.ERROR)) {
                useCase.mutableResult.postValue(
                    itemServiceResponse
                )
                return
            }
            val serviceItem: Item? = itemServiceResponse.data
            // Curated artist items stop after the first extra page, before offset and total are
            // updated.
            if (parameters.itemType == ItemType.ARTIST && parameters.isCurated) break
            offset += count
            if (serviceItem != null) {
                total = serviceItem.total
                // Remote sources are capped at 1000 children, while the local source uses the
                // reported total. A null page keeps the previous total and count, so offset still
                // advances by count.
                if (source != DataSource.LOCAL) total = Math.min(serviceItem.total, 1000)
                count = Math.min(total, step)
            }
        }

        // After paging, everything is re-read from local storage in one request with count
        // Int.MAX_VALUE, replacing any earlier source. The mediator is updated on the main thread.
        Handler(Looper.getMainLooper()).post {

            liveDataHolder.element?.let { useCase.mutableResult.removeSource(it) }
            liveDataHolder.element =  useCase.wynkData.getItem(
                parameters.itemId, parameters.itemType,
                parameters.isCurated,
                Int.MAX_VALUE,
                0,
                curated, DataSource.LOCAL
            )
            useCase.mutableResult.addSource(
                liveDataHolder.element!!
            ) { itemResource: Resource<Item> ->
                useCase.insertItemAndChildren(itemResource.data)
                // The source is detached on SUCCESS, but that resource is still forwarded below.
                // On ERROR the source stays attached.
                if (itemResource.status == Status.SUCCESS) {
                    useCase.mutableResult.removeSource(liveDataHolder.element!!)
                }
                // A loading update with no data is skipped, so the content already in the mediator
                // is not replaced by an empty resource.
                if (itemResource.status == Status.LOADING && itemResource.data == null) return@addSource
                useCase.mutableResult.setValue(itemResource)
            }

        }
    }
}
