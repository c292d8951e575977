package app.ondevice.data

import com.dalvetix.data.content.model.Item
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus

/**
 * In-memory view of on-device songs: map state per on-device id, and on-device id per mapped id.
 */
interface OnDeviceMapper {
    val mapStates: Map<String, OnDeviceMapStatus>
    val mappedIds: Map<String, String>
    fun mapItemAsync(item: Item)
}
