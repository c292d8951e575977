package app.content.repository

import androidx.lifecycle.MediatorLiveData
import com.dalvetix.data.content.model.Item

/**
 * What ItemLiveDataObserver fills: the item's LiveData and the page offset it was asked for.
 */
class ItemLiveDataTask(val liveData: MediatorLiveData<Item>, val offset: Int?)
