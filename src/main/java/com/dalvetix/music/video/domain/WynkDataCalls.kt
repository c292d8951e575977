package com.dalvetix.music.video.domain

import androidx.lifecycle.LiveData
import app.content.repository.DataSource
import app.core.Resource
import app.download.WynkData
import com.dalvetix.data.content.model.Item
import com.dalvetix.data.content.model.ItemType

/** The item feed as the domain use cases call it: WynkData.getItem with its usual defaults. */
internal fun WynkData.getItemLiveData(
    id: String, type: ItemType, isCurated: Boolean, count: Int = 50, offset: Int = 0,
    orderIsAsc: Boolean = false, dataSource: DataSource = DataSource.DEFAULT
): LiveData<Resource<Item>> = getItem(id, type, isCurated, count, offset, orderIsAsc, dataSource)
