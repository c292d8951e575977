/*
 * Room row keyed by on-device id that holds the song's map state, a nullable matched item id and a
 * scan timestamp.
 */
package app.ondevice.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dalvetix.data.ondevice.model.OnDeviceMapStatus

@Entity(tableName = "on_device_map_state")
data class OnDeviceMapStateEntity(
    @PrimaryKey
    @NonNull
    val onDeviceId: String,
    val songMapState: OnDeviceMapStatus,
    val mappedId: String?,
    val scannedTimestamp: Long
)
