/*
 * Observes one item LiveData for SinglePageLoadItemUseCase and pushes each non-null item into the
 * use case and its mediator as a loading resource. Once the source reports SUCCESS or ERROR it is
 * detached. On SUCCESS the item goes to saveItemInBackground together with the current values of
 * the two shared refs.
 */
package com.dalvetix.music.video.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.Resource
import app.data.resource.Status
import app.content.repository.DataSource
import com.dalvetix.data.content.model.Item
import app.log.Logger
import kotlin.jvm.internal.Ref

internal class LoadItemResultObserver(
    private val useCase: SinglePageLoadItemUseCase,
    private val data: LiveData<Resource<Item>>,
    private val parameters: LoadItemUseCaseParameter,
    private val ignored: Ref.BooleanRef,
    private val ignored2: Ref.ObjectRef<DataSource>
): Observer<Resource<Item>> {

    override fun onChanged(item: Resource<Item>) {
        Logger.i(item.toString())
        if (item.data != null
        ) {
            useCase.insertItemAndChildren(item.data)
            // Items that carry data are always republished as loading, so this observer never
            // posts a success itself.
            useCase.mutableResult.setValue(Resource.loading(item.data))
        }

        // Detaching stops any later emission from this source, so the save below runs at most once
        // per source.
        if (item.status == Status.SUCCESS || item.status == Status.ERROR) {
            useCase.mutableResult.removeSource(data)
        }

        if (item.status == Status.SUCCESS) {
            useCase.saveItemInBackground(parameters, ignored.element, ignored2.element, item.data)
        }
    }


}
